/*
 * Text editor screen for one file. onLoadData takes the path from the launching intent and starts
 * loading through AsyncRunner tasks. The text then appears in an editor nested in vertical and
 * horizontal scroll views, below a toolbar that shows the file name. originalContent keeps the
 * text as loaded. onBackPressed compares it with the editor's current text to decide whether to
 * offer saving.
 */
package fenvarex.skin;

import android.view.Gravity;

import ui.base.IntentUtils;
import ui.base.DialogView;
import ui.base.DialogHelper;
import ui.base.BaseActivity;
import lib.app.core.ScrollLayoutView;
import lib.app.core.HorizontalScrollLayoutView;
import ui.base.AlertHelper;
import ui.base.FileUtil;

import lib.lang.util.AsyncRunner;
import text.string.tools.StringUtil;
import ui.base.LinearContainer;
import ui.base.LogView;

/**
 * 皮肤编辑器
 */
public class SkinEditorActivity extends BaseActivity {

    public String filePath = "";

    /**
     * Stays empty until loadPath's UI-thread callback stores the file text. Until then,
     * onBackPressed compares the editor text against the empty string.
     */
    public String originalContent = "";

    public LinearContainer rootLayout;

    public LinearContainer toolbarLayout;

    public LogView fileInfoView;

    public LinearContainer bodyLayout;

    public ScrollLayoutView editorRow;

    public HorizontalScrollLayoutView editorLayout;

    public DialogView editorView;

    @Override
    public void onInit() {
        setLayout(rootLayout = new LinearContainer(this));
        toolbarLayout = new LinearContainer(this);
        fileInfoView = new LogView(this);
        bodyLayout = new LinearContainer(this);
        editorRow = new ScrollLayoutView(this);
        editorLayout = new HorizontalScrollLayoutView(this);
        editorView = new DialogView(this);

        {
            rootLayout.setWidth(-1);rootLayout.setHeight(-1);{
                rootLayout.setVertical(true);
                rootLayout.addComponent(toolbarLayout);{
                    toolbarLayout.setHeight(50);toolbarLayout.setWidth(-1);toolbarLayout.setBackgroundColor(-1);toolbarLayout.addComponent(fileInfoView);{

                    }
                }
                rootLayout.addComponent(bodyLayout);{
                    // The weight of 1.0 on the body, with the toolbar fixed at a height of 50,
                    // gives the body the rest of the column's height.
                    rootLayout.setWeight(bodyLayout, 1.0);bodyLayout.setWidth(-1);bodyLayout.setHeight(-1);bodyLayout.addComponent(editorRow);{
                        // fillViewport on both scroll views stretches the editor to the visible
                        // area even when the text is shorter than the screen.
                        editorRow.setWidth(-1);editorRow.setHeight(-1);editorRow.setFillViewport(true);editorRow.addComponent(editorLayout);{
                            editorLayout.setWidth(-1);editorLayout.setHeight(-1);{
                                editorLayout.setFillViewport(true);
                                editorLayout.addComponent(editorView);{
                                    editorView.setBackgroundColor(-1);editorView.setWidth(-1);editorView.setHeight(-1);editorView.setGravity(Gravity.TOP | Gravity.START);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onLoadData() {
        // filePath is stored before loading starts. A back press during loading therefore already
        // has the file to name in the dialog and to write to.
        String path = filePath = IntentUtils.getStringExtra(DialogHelper.getIntent(this), "路径");
        loadPathAsync(path);
    }

    /**
     * Launches loadPath, which itself launches another AsyncRunner task; the file text reaches the
     * editor only through the runOnUiThread callback.
     */
    public final void loadPathAsync(final String path) {
        AsyncRunner.launch(new Runnable() {
            @Override
            public void run() {
                loadPath(path);
            }
        });
    }

    public final void loadPath(final String path) {
        AsyncRunner.launch(new Runnable() {
            @Override
            public void run() {
                FileUtil.readText(path, "UTF-8");
                AsyncRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The shown text and originalContent come from this one read. If the
                        // editor is left unchanged, it compares equal on back and the activity
                        // closes without asking.
                        originalContent = FileUtil.readText(path, "UTF-8");
                        editorView.setText(originalContent);
                        fileInfoView.setText(FileUtil.getName(path));
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the texts differ, a dialog titled with the file name asks whether to save. The
        // positive callback writes the editor text to filePath and then finishes. The negative
        // callback finishes without writing.
        if (StringUtil.notEquals(originalContent, editorView.getText())) {
            AlertHelper alert = new AlertHelper(this);
            alert.setTitle(FileUtil.getName(filePath));
            alert.setMessage("是否保存内容");
            alert.setPositiveButton("确定");
            alert.setNegativeButton("取消");
            alert.setShowCallback(new AlertHelper.ShowCallback() {
                @Override
                public void dispatch() {
                    FileUtil.writeText(filePath, editorView.getText());
                    finish();
                }
            });
            alert.setCancelCallback(new AlertHelper.CancelCallback() {
                @Override
                public void dispatch() {
                    finish();
                }
            });
            alert.show();

        } else finish();
    }
}
