/*
 * Builds an import dialog as a vertical column: a bold title, a method label, a large preview
 * image and a row of buttons. Views are attached in addComponent order, and that order is their
 * top-to-bottom order. Each child of the column is centred by layout gravity. Inside the button
 * row, the buttons are placed against each other through the numeric ids set here. The title and
 * the three button texts are not set in this class, so they stay blank until assigned through the
 * public fields.
 */
package fenvarex.skin;

import android.content.Context;
import android.view.Gravity;

import ui.base.ActionView;
import ui.base.ItemHolder;
import ui.base.LogView;
import ui.base.SlideView;
import ui.base.IconView;
import ui.base.LinearContainer;

/**
 * Vertical dialog column whose children are centred by layout gravity Gravity.CENTER. Title
 * and preview each take 320 dp with margins: 296 + 12 + 12 and 288 + 16 + 16.
 */
public class ImportDialogPanel extends ItemHolder {

    public LinearContainer rootLayout;

    public LogView titleView;

    public LogView methodLabel;

    public IconView previewImage;

    public SlideView buttonRow;

    public ActionView firstButton;

    public ActionView secondButton;

    public ActionView thirdButton;

    public ImportDialogPanel(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        setLayout(rootLayout = new LinearContainer(context));
        titleView = new LogView(context);
        methodLabel = new LogView(context);
        previewImage = new IconView(context);
        buttonRow = new SlideView(context);
        firstButton = new ActionView(context);
        secondButton = new ActionView(context);
        thirdButton = new ActionView(context);

        {
            rootLayout.setWidth(-1);rootLayout.setHeight(-1);rootLayout.setId(0);rootLayout.setVertical(true);rootLayout.addComponent(titleView);{
                titleView.setWidth(296);titleView.setHeight(45);titleView.setTextSize(20);titleView.setBold(true);rootLayout.setMarginLeft(titleView, 12);rootLayout.setMarginRight(titleView, 12);rootLayout.setLayoutGravity(titleView, Gravity.CENTER);rootLayout.setMarginTop(titleView, 12);rootLayout.addComponent(methodLabel);{
                    methodLabel.setText("启用方法：");
                    // methodLabel gets the same 296 width as the title but no height and no
                    // margins, so it has no spacing of its own from the title above or the image
                    // below.
                    methodLabel.setWidth(296);rootLayout.setLayoutGravity(methodLabel, Gravity.CENTER);rootLayout.addComponent(previewImage);{
                        previewImage.setWidth(288);previewImage.setHeight(384);rootLayout.setLayoutGravity(previewImage, Gravity.CENTER);rootLayout.setMarginLeft(previewImage, 16);rootLayout.setMarginRight(previewImage, 16);rootLayout.addComponent(buttonRow);{
                            // The 320 row width plus a 6-unit margin on each side takes 332 units
                            // across, 12 more than the title and the preview.
                            buttonRow.setWidth(320);buttonRow.setId(2);rootLayout.setLayoutGravity(buttonRow, Gravity.CENTER);rootLayout.setMarginLeft(buttonRow, 6);rootLayout.setMarginRight(buttonRow, 6);buttonRow.addComponent(firstButton);{
                                // firstButton takes id 1 and is pinned to the row's right edge
                                // with a 6-unit gap. secondButton is then placed to its left
                                // through that id.
                                buttonRow.setAlignParentRight(firstButton, true);firstButton.setId(1);buttonRow.setMarginRight(firstButton, 6);firstButton.setTextColor(-16737793);firstButton.setBackgroundColor(16777215);buttonRow.addComponent(secondButton);{
                                    // thirdButton gets no id and no placement rule here, only a
                                    // 6-unit left margin. All three buttons share the same text
                                    // and background colour values.
                                    buttonRow.setAlignRight(secondButton, 2);buttonRow.setToLeftOf(secondButton, 1);secondButton.setTextColor(-16737793);secondButton.setBackgroundColor(16777215);buttonRow.addComponent(thirdButton);{
                                        buttonRow.setMarginLeft(thirdButton, 6);thirdButton.setTextColor(-16737793);thirdButton.setBackgroundColor(16777215);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

}
