/*
 * Builds a skin preview screen as a vertical column: a bold title, an editable try-out field, a
 * preview row 240 units high, a spacer text view, and a row of five action buttons. The preview
 * row is laid out by numeric ids. The image (1) fills it, and a 1-unit centre bar (23) divides it.
 * Two side areas (21, 22) are placed against that bar and against the edge labels "<<" (31) and
 * ">>" (32). The title, spacer, import button and the second and third action buttons get no text
 * here, so they stay blank until set through the public fields.
 */
package fenvarex.skin;

import android.content.Context;
import android.view.Gravity;

import ui.base.ActionView;
import ui.base.ItemHolder;
import ui.base.LogView;
import ui.base.DialogView;
import ui.base.SlideView;
import ui.base.IconView;
import ui.base.LinearContainer;

public class SkinPreviewForm extends ItemHolder {

    public LinearContainer rootLayout;

    public LogView titleView;

    public DialogView hintView;

    public SlideView previewRow;

    public IconView previewImage;

    public ActionView prevArrowView;

    public ActionView nextArrowView;

    public ActionView previewFrame;

    public LogView prevButton;

    public LogView nextButton;

    public LogView spacerView;

    public SlideView actionRow;

    public ActionView importButton;

    public ActionView cancelButton;

    public ActionView secondActionButton;

    public ActionView thirdActionButton;

    public ActionView skinImportButton;

    public SkinPreviewForm(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        setLayout(rootLayout = new LinearContainer(context));
        titleView = new LogView(context);
        hintView = new DialogView(context);
        previewRow = new SlideView(context);
        previewImage = new IconView(context);
        prevArrowView = new ActionView(context);
        nextArrowView = new ActionView(context);
        previewFrame = new ActionView(context);
        prevButton = new LogView(context);
        nextButton = new LogView(context);
        spacerView = new LogView(context);
        actionRow = new SlideView(context);
        importButton = new ActionView(context);
        cancelButton = new ActionView(context);
        secondActionButton = new ActionView(context);
        thirdActionButton = new ActionView(context);
        skinImportButton = new ActionView(context);

        {
            // The root gets id 0 and stacks its children vertically in the order they are added.
            rootLayout.setWidth(-1);rootLayout.setHeight(-1);rootLayout.setId(0);rootLayout.setVertical(true);rootLayout.addComponent(titleView);{
                // Layout gravity centres the title horizontally in the column, while its own
                // CENTER_VERTICAL gravity centres the text inside the view. Its margins are 30 on
                // the left, right and top.
                rootLayout.setMarginRight(titleView, 30);rootLayout.setMarginLeft(titleView, 30);titleView.setTextSize(20);titleView.setBold(true);rootLayout.setLayoutGravity(titleView, Gravity.CENTER);titleView.setGravity(Gravity.CENTER_VERTICAL);rootLayout.setMarginTop(titleView, 30);rootLayout.addComponent(hintView);{
                    // hintView is the editable area for trying the skin and grows to at most 10
                    // lines.
                    hintView.setMaxLines(10);rootLayout.setMarginRight(hintView, 50);rootLayout.setMarginLeft(hintView, 50);hintView.setGravity(Gravity.START);rootLayout.setLayoutGravity(hintView, Gravity.CENTER);hintView.setHint("点击这里，试一试 皮肤效果…");
                    // Gravity START keeps typed text at the start edge instead of centred. The
                    // 50-unit side margins make the field narrower than the title.
                    hintView.setTextSize(15);rootLayout.addComponent(previewRow);{
                        // The row has a fixed height of 240 and 5-unit side margins. Every child
                        // below is placed inside it relative to the row or to a sibling's id.
                        previewRow.setHeight(240);rootLayout.setMarginRight(previewRow, 5);rootLayout.setMarginLeft(previewRow, 5);previewRow.addComponent(previewImage);{
                            // The image takes id 1 and fills the row, inset by 30 on each side.
                            // This leaves strips at both edges, where the "<<" and ">>" labels are
                            // pinned.
                            previewImage.setId(1);previewImage.setWidth(-1);previewImage.setHeight(-1);previewRow.setMarginLeft(previewImage, 30);previewRow.setMarginRight(previewImage, 30);previewRow.addComponent(prevArrowView);{
                                // The left area takes its top and bottom from the image (id 1), so
                                // it spans the image's full height. It uses the same background
                                // colour value as 22 and 23.
                                previewRow.setAlignParentLeft(prevArrowView, true);previewRow.setAlignTop(prevArrowView, 1);previewRow.setAlignBottom(prevArrowView, 1);prevArrowView.setId(21);prevArrowView.setBackgroundColor(1140850688);previewRow.setToLeftOf(prevArrowView, 23);previewRow.setToRightOf(prevArrowView, 31);previewRow.addComponent(nextArrowView);{
                                    // Mirrors id 21 on the right: pinned to the right edge and
                                    // placed between the centre bar 23 and the ">>" label 32.
                                    previewRow.setAlignParentRight(nextArrowView, true);previewRow.setAlignTop(nextArrowView, 1);previewRow.setAlignBottom(nextArrowView, 1);nextArrowView.setId(22);nextArrowView.setBackgroundColor(1140850688);previewRow.setToRightOf(nextArrowView, 23);previewRow.setToLeftOf(nextArrowView, 32);previewRow.addComponent(previewFrame);{
                                        // With width 1 and centred in the row, the previewFrame
                                        // acts as the divider that both side areas are placed
                                        // against.
                                        previewRow.setCenterInParent(previewFrame, true);previewRow.setAlignTop(previewFrame, 1);previewRow.setAlignBottom(previewFrame, 1);previewFrame.setWidth(1);previewFrame.setId(23);previewFrame.setBackgroundColor(1140850688);previewRow.addComponent(prevButton);{
                                            // The label takes its top and bottom from the left
                                            // area (21) and centres "<<" vertically, so it sits
                                            // halfway down the preview.
                                            previewRow.setAlignParentLeft(prevButton, true);previewRow.setAlignTop(prevButton, 21);previewRow.setAlignBottom(prevButton, 21);prevButton.setGravity(Gravity.CENTER_VERTICAL);prevButton.setText("<<");
                                            prevButton.setBold(true);prevButton.setId(31);prevButton.setTextSize(10);previewRow.addComponent(nextButton);{
                                                // This label also takes its top and bottom from 21,
                                                // not 22. Both areas span the image's height, so the
                                                // two labels line up.
                                                previewRow.setAlignParentRight(nextButton, true);previewRow.setAlignTop(nextButton, 21);previewRow.setAlignBottom(nextButton, 21);nextButton.setGravity(Gravity.CENTER_VERTICAL);nextButton.setText(">>");
                                                nextButton.setBold(true);nextButton.setId(32);nextButton.setTextSize(10);rootLayout.addComponent(spacerView);{
                                                    // The spacer gets 50-unit side margins and
                                                    // horizontal centring. It separates the preview row
                                                    // from the action row.
                                                    rootLayout.setMarginRight(spacerView, 50);rootLayout.setMarginLeft(spacerView, 50);rootLayout.setLayoutGravity(spacerView, Gravity.CENTER_HORIZONTAL);spacerView.setGravity(Gravity.CENTER_VERTICAL);rootLayout.addComponent(actionRow);{
                                                        // The action row gets id 2 and margins of 20 on the
                                                        // left, right and bottom, which keeps the buttons
                                                        // off the screen edges.
                                                        rootLayout.setMarginRight(actionRow, 20);rootLayout.setMarginLeft(actionRow, 20);actionRow.setId(2);rootLayout.setLayoutGravity(actionRow, Gravity.CENTER);rootLayout.setMarginBottom(actionRow, 20);actionRow.addComponent(importButton);{
                                                            // The import button gets id 5, zero padding and the
                                                            // row's left edge. No text is set here.
                                                            importButton.setId(5);importButton.setPadding(0);actionRow.setAlignParentLeft(importButton, true);importButton.setTextColor(-16737793);importButton.setBackgroundColor(16777215);actionRow.addComponent(cancelButton);{
                                                                // The cancel button is also pinned to the row's left
                                                                // edge, so it and the import button take the same
                                                                // spot.
                                                                cancelButton.setId(1);cancelButton.setPadding(0);actionRow.setAlignParentLeft(cancelButton, true);cancelButton.setText("取消");
                                                                cancelButton.setBackgroundColor(16777215);cancelButton.setTextColor(-16737793);actionRow.addComponent(secondActionButton);{
                                                                    // secondActionButton gets id 2 and is centred in the
                                                                    // row, between the left and right pairs.
                                                                    secondActionButton.setId(2);secondActionButton.setPadding(0);secondActionButton.setTextColor(-16737793);secondActionButton.setBackgroundColor(16777215);actionRow.setCenterInParent(secondActionButton, true);actionRow.addComponent(thirdActionButton);{
                                                                        // thirdActionButton gets id 3 and is pinned right.
                                                                        // skinImportButton below is pinned right too, so
                                                                        // those two share the right spot.
                                                                        thirdActionButton.setId(3);thirdActionButton.setPadding(0);actionRow.setAlignParentRight(thirdActionButton, true);thirdActionButton.setTextColor(-16737793);thirdActionButton.setBackgroundColor(16777215);actionRow.addComponent(skinImportButton);{
                                                                            skinImportButton.setId(4);skinImportButton.setPadding(0);actionRow.setAlignParentRight(skinImportButton, true);skinImportButton.setText("导入皮肤");
                                                                            skinImportButton.setTextColor(-16737793);skinImportButton.setBackgroundColor(16777215);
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
                                }
                            }
                        }
                    }
                }
            }
        }

    }

}
