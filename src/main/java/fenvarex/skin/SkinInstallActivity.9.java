package fenvarex.skin;
import ui.base.BaseActivity;
import lib.ui.widget.Button;
import lib.ui.widget.CheckBox;
import lib.ui.widget.InputBox;
import ui.base.LoadingDialog;
import lib.ui.widget.Widget;

public class SkinInstallActivity extends BaseActivity {
	public Button closeButton;
	public InputBox inputBox;
	public CheckBox selectCheckBox;
	public Button inputBoxButton;
	public LoadingDialog loadingDialog;
	public int pageIndex = 0;
	public String installPath = "";
	public boolean dirty = false;

	// Hands the selected skin file to the Baidu input method and shows the import message for the current page.
	public final void startImport() {
				// Set before sharing so onImportComplete acts only after an import was started
				// here.
				dirty = true;
				ShareUtils.shareFileToPackage( this , installPath + ".bds" , "com.baidu.input" );
				// A pageIndex outside 0 to 5 leaves the dialog message unchanged.
				if (pageIndex == 0) {
					loadingDialog.setMessage("青云白\n" + selectCheckBox.getName() + "\n\n正在导入…");
				} else if (pageIndex == 1) {
					loadingDialog.setMessage("金属灰\n" + selectCheckBox.getName() + "\n\n正在导入…");
				} else if (pageIndex == 2) {
					loadingDialog.setMessage("简灰色\n" + selectCheckBox.getName() + "\n\n正在导入…");
				} else if (pageIndex == 3) {
					loadingDialog.setMessage("机键黑\n" + selectCheckBox.getName() + "\n\n正在导入…");
				} else if (pageIndex == 4) {
					loadingDialog.setMessage("MiaoUnicodebds\n" + selectCheckBox.getName() + "\n\n正在导入…");
				} else if (pageIndex == 5) {
					loadingDialog.setMessage("MiaoUnicodegui07\n" + selectCheckBox.getName() + "\n\n正在导入…");
				}
			
	}

	@Override
	public void onImportComplete() {
		if (dirty) {
			// Cleared first, so a repeated completion callback does nothing until startImport runs
			// again.
			dirty = false;
			loadingDialog.dismiss();
			try {
				// Blocks the calling thread for 200 ms here, and 100 ms more below.
				Thread.sleep(200);
			} catch (Exception e) {
				e.printStackTrace();
			}
			closeButton.setEnabled(true);
			inputBoxButton.setText("关闭输入框");
			inputBoxButton.setEnabled(true);
			inputBox.setHint("提示：\n\n导入皮肤后\n⇩\n点击：应用\n⇩\n点这里：试用皮肤\n");
			inputBox.setFocusable(true);
			inputBox.setEnabled(true);
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
			inputBox.requestFocus();
			inputBox.setVisible(true);
			// Each completion replaces the listener; the box confirms itself whenever it turns
			// active.
			inputBox.setStateListener(new Widget.StateListener() {
					@Override
					public void dispatch(boolean active) {
						if (active) {
							inputBox.confirm();
						}
					}
				});
		}
	}
}
