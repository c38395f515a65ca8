/*
 * Lays out one file row: an icon at the left, a name line to its right, and a smaller info line
 * under the name. Relative rules name sibling views by the ids 1 and 2 given here, so changing an
 * id breaks every rule that refers to it.
 */
package fenvarex.skin;

import android.content.Context;

import ui.base.ItemHolder;
import ui.base.LogView;
import ui.base.SlideView;
import ui.base.IconView;

/**
 * 文件入口表单
 */
public class FileEntryForm extends ItemHolder {

    public SlideView rootLayout;

    public IconView iconView;

    public LogView nameField;

    public LogView infoField;

    public FileEntryForm(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        setLayout(rootLayout = new SlideView(context));
        iconView = new IconView(context);
        nameField = new LogView(context);
        infoField = new LogView(context);

        {
            rootLayout.setWidth(-1);rootLayout.setHeight(-1);rootLayout.setId(0);{
                rootLayout.addComponent(iconView);{
                    // The icon takes id 1, which nameField's setToRightOf refers to. The 4-unit
                    // margins on its left, top and bottom set its gap from the row edges.
                    iconView.setWidth(35);iconView.setHeight(35);iconView.setId(1);rootLayout.setMarginLeft(iconView, 4);rootLayout.setMarginTop(iconView, 4);rootLayout.setMarginBottom(iconView, 4);rootLayout.addComponent(nameField);{
                        nameField.setId(2);
                        nameField.setText("文件名称");
                        rootLayout.setToRightOf(nameField, 1);rootLayout.setMarginLeft(nameField, 2);rootLayout.setMarginRight(nameField, 4);rootLayout.setMarginTop(nameField, 4);rootLayout.addComponent(infoField);{
                            infoField.setId(3);
                            infoField.setText("文件简要信息");
                            // Refers to id 2, so the info line sits under nameField and shares its
                            // left edge, and through it stays right of the icon.
                            rootLayout.setBelow(infoField, 2);rootLayout.setAlignLeft(infoField, 2);rootLayout.setMarginRight(infoField, 4);rootLayout.setMarginBottom(infoField, 4);infoField.setTextSize(10);
                        }
                    }
                }
            }
        }

    }

}
