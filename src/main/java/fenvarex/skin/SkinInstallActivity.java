/*
 * Previews six keyboard skins page by page, lets the user pick options, then builds the checked
 * skin packages or, in archive mode, builds only the current page's package and shares it with the
 * com.baidu.input package. onInit creates and places the views; onCreate sets archiveMode, writes
 * a target folder path into a file named i, prepares previews through initItems and attaches the
 * callbacks. Option handlers change the boolean fields or defaultSkin and call refreshSelection,
 * which repaints labels and the preview and ends in applyStyle, which derives installPath and
 * enables or disables inputBoxButton. initItems and installSkins work on worker threads and post
 * view changes through runOnUiThread.
 */
package fenvarex.skin;

import android.content.Intent;

import ui.base.BaseActivity;
import android.view.MotionEvent;
import app.io.FileUtils;
import app.io.StringListUtils;
import app.io.TextSearch;
import app.io.ZipArchiver;
import app.io.ZipFileUtils;
import java.io.File;
import text.string.tools.StringMeasure;
import text.string.tools.StringUtil;
import ui.base.ActionView;
import ui.base.AlertHelper;
import ui.base.AppDirs;
import ui.base.AppInstaller;
import ui.base.BackView;
import ui.base.BuildInfo;
import ui.base.DateFormatter;
import ui.base.DialogHelper;
import ui.base.DialogView;
import ui.base.FileUtil;
import ui.base.ListenerCallbacks;
import ui.base.LoadingDialog;
import ui.base.LogView;
import ui.base.PackageUtil;
import ui.base.PagerView;
import ui.base.SlideView;
import ui.base.SoundPlayer;
import ui.base.StorageChecker;
import ui.base.VersionParser;
import ui.indicator.refresh.IndicatorHolder;
import ui.indicator.refresh.TabHost;
import ui.indicator.refresh.TabItem;
import ui.indicator.refresh.TabItemView;
import ui.indicator.refresh.WrapIndicatorHolder;

public class SkinInstallActivity extends BaseActivity {
	
	public framework.ui.base.ConstraintPanel layout;// 主布局容器
	public ui.indicator.refresh.TabHost headerBar;// 顶部导航栏
	/**
	 * Holds one empty ContainerPage per entry of skinNames, so six pages; its page-change listener
	 * calls onPageSelected, the only place pageIndex changes.
	 */
	public ui.base.PagerView pager;// 皮肤预览图
	/**
	 * Shows the demo.png that refreshSelection picks for the current page and options, at alpha
	 * 255 when that page's skin is checked and 100 when it is not.
	 */
	public ui.base.IconView previewView;// 底部文字进度条
	public ui.base.ActionView closeButton;// 关闭按钮
	public ui.base.DialogView inputBox;// 输入框
	public ui.base.SlideView mainPanel;// 主要内容区域
	public ui.base.SlideView selectRow;// 皮肤选择行
	public ui.base.ActionView selectAllButton;// 全选按钮
	public ui.base.ActionView invertSelectionButton;// 反选按钮
	/**
	 * Holds the option summary that refreshSelection writes for the current page; installSkins and
	 * finishArchive copy its text into the loading dialog's message.
	 */
	public ui.base.LogView selectCheckBox;// 选择复选框
	/**
	 * Its checked state mirrors the current page's install flag; a click flips that flag through
	 * toggleCurrentFlag, and the pager, leftButton and settingsContainer handlers call
	 * performClick on it outside archive mode.
	 */
	public ui.base.BackView backButton;// 返回按钮
	public lib.app.core.ScrollLayoutView settingsGroup;// 设置组视图
	public ui.base.SlideView settingsContainer;// 设置容器
	public ui.base.LogView optionHeaderLabel;// 选项标题标签
	/**
	 * Set once in onCreate with the device's Android version and the prompt for the two system
	 * options; refreshSelection does not change it.
	 */
	public ui.base.LogView logView;// 日志视图
	public ui.base.ActionView android912Option;// Android 9/12 选项
	public ui.base.ActionView android13Option;// Android 13 选项
	public ui.base.LogView symbolKeyLabel;// 设置按键标签
	/**
	 * Both of these flip quickSwitch: refreshSelection checks 苗文切换 and writes 速换 when it is true,
	 * and checks 设置按键 and writes 普通 when it is false.
	 */
	public ui.base.ActionView settingsKeyButton, miaoSwitchButton;// 设置按键、苗文切换
	public ui.base.LogView symbolPositionLabel;// 符号按键位置标签
	/**
	 * Either label flips fusionLayout; true checks 融合布局 and false checks 经典布局.
	 */
	public ui.base.ActionView classicLayoutLabel, fusionLayoutLabel;// 经典布局/融合布局标签
	public ui.base.LogView handwritingLabel;// 笔画输入标签
	/**
	 * chineseStrokeButton sets keepStroke false and convertMiaoLabel sets it true, so with
	 * keepStroke false it is 保留笔画 that shows ☑ and the summary reads 笔中.
	 */
	public ui.base.ActionView chineseStrokeButton, convertMiaoLabel;// 保留笔画按钮/改为苗文标签
	public ui.base.LogView soundEffectLabel;// 音效标签
	/**
	 * These set defaultSkin to 无, 默认 or 机械; installSkins copies or unpacks sound files only for
	 * the last two.
	 */
	public ui.base.ActionView noSoundButton, defaultSoundButton, mechanicalSoundButton;// 音效选项
	public ui.base.LogView soundSpacer;// 音效间隔标签
	public ui.base.SlideView skinActionsPanel;// 皮肤操作面板
	/**
	 * deleteSkinButton removes installed packages after a confirmation, fileManagerButton opens
	 * FileBrowserActivity on the target folder, and enableInputMethodButton opens the dialog that
	 * launches the com.baidu.input package.
	 */
	public ui.base.ActionView deleteSkinButton, fileManagerButton, enableInputMethodButton;// 删除皮肤按钮/文件管理器按钮/启用输入法按钮
	public ui.base.SlideView confirmPanel;// 确认面板
	/**
	 * restoreDefaultsButton resets every option through onHelpTouch, exitButton deletes the
	 * extracted folders and finishes, and confirmButton starts installSkins, possibly after the
	 * mismatch dialog.
	 */
	public ui.base.ActionView restoreDefaultsButton, exitButton, confirmButton;// 恢复默认按钮、返回按钮、确认安装按钮
	public ui.base.ActionView leftButton, dividerTop, dividerBottom;// 左侧按钮/顶部分隔线/底部分隔线
	/**
	 * installFromPath enables it only when the current page's package and its demo copy exist and
	 * match the shown options, and onImportComplete enables it after an import; its text
	 * alternates between 关闭输入框 and the 已安装 or 已创建 label.
	 */
	public ui.base.ActionView inputBoxButton;// 输入框按钮
		
		// 加载/提示视图
		public ui.base.AlertHelper installingDialog, eventHost;
		/**
		 * Shared by initItems and installSkins to show progress; finishArchive rewrites its
		 * message and onImportComplete dismisses it.
		 */
		public ui.base.LoadingDialog loadingDialog;
		/**
		 * dialogHolder carries one PathBarLayout used by both showIncompatDialog and
		 * showNotAdaptDialog, and baiduInputDialog one ImportDialogPanel; each is created on first
		 * use and refilled on every show.
		 */
		public ui.base.AlertHelper dialogHolder, baiduInputDialog;
		
		/*skin*/
		public java.util.ArrayList<String> skinNames = app.io.StringListUtils.toArrayList(new String[] { "☑ 青云白", "☑ 金属灰", "☑ 简灰色", "☑ 机键黑", "☑ MiaoUnicodebds安卓13", "☑ MiaoUnicodegui07安卓13" });
		/**
		 * The current pager page, 0 to 5 for the six skins, changed only in onPageSelected; every
		 * paging request passes pageIndex plus or minus one to setCurrentPage.
		 */
		public int pageIndex = 0;
		/**
		 * previewPath is the preview image shown now; installPath is the target folder text plus
		 * the current skin's file name without extension, set by applyStyle, with the package
		 * itself at installPath + .bds.
		 */
		public String previewPath = "", installPath = "";
		/**
		 * The six install flags belong to pages 0 to 5 in order. android13 selects the 安卓13
		 * variant, quickSwitch the 速换 build, fusionLayout the 融合 layout, and keepStroke the 笔苗
		 * marker, with 笔中 when false. onCreate overwrites android13 from the SDK level.
		 */
		public boolean cyanChecked = true, installMetalGrey = true, installSimpleGrey = true, installKeyBlack = true, installMiaoUnicodeBds = true, installMiaoUnicodeGui07 = true, android13 = false, quickSwitch = true, fusionLayout = true, keepStroke = true;
		/**
		 * Plays the sound sample when 默认 or 机械 is picked, with looping turned off before each
		 * play.
		 */
		public ui.base.SoundPlayer soundPlayer = new ui.base.SoundPlayer();
		/**
		 * Matches the label of mechanicalSoundButton, the only sound option shown checked and highlighted in red
		 * at start.
		 */
		public String defaultSkin = "机械", cachedSkinPath = "res";
		/**
		 * When true the select controls are hidden, installSkins builds only the current page, and
		 * finishArchive shares the result instead of the 安装完成 message.
		 */
		public boolean archiveMode = false;
		/**
		 * Reused by every file manager launch; putExtra replaces the 右加载路径 value each time.
		 */
		public Intent launchIntent = new Intent();
		/**
		 * Set by finishArchive and cleared by onImportComplete, so the import follow-up runs at
		 * most once per shared package.
		 */
		public boolean dirty = false;
		
		
		
	/**
	 * Every view is created first and only then placed. Relations such as setToLeftOf, setBelow and
	 * setAlignTop name their target by layout id, not by object. So a view may point at an id that
	 * a sibling only gets later: selectAllButton is placed left of id 2 before invertSelectionButton takes id 2.
	 */
	@Override
	public void onInit() {
		installingDialog = new ui.base.AlertHelper(this);
		eventHost = new ui.base.AlertHelper(this);
		loadingDialog = new ui.base.LoadingDialog(this);
		dialogHolder = new ui.base.AlertHelper(this);
		baiduInputDialog = new ui.base.AlertHelper(this);
		
		// The indentation of the constructions below mirrors the nesting that the addComponent
		// calls set up afterwards; constructing a view does not attach it.
		setLayout(layout = new framework.ui.base.ConstraintPanel(this));
			headerBar = new ui.indicator.refresh.TabHost(this);
			pager = new ui.base.PagerView(this);
			previewView = new ui.base.IconView(this);
			closeButton = new ui.base.ActionView(this);
			inputBox = new ui.base.DialogView(this);
			mainPanel = new ui.base.SlideView(this);
			selectRow = new ui.base.SlideView(this);
				selectAllButton = new ui.base.ActionView(this);
				invertSelectionButton = new ui.base.ActionView(this);
				selectCheckBox = new ui.base.LogView(this);
				backButton = new ui.base.BackView(this);
			settingsGroup = new lib.app.core.ScrollLayoutView(this);
				settingsContainer = new ui.base.SlideView(this);
					optionHeaderLabel = new ui.base.LogView(this);
					logView = new ui.base.LogView(this);
						android912Option = new ui.base.ActionView(this);
						android13Option = new ui.base.ActionView(this);
					symbolKeyLabel = new ui.base.LogView(this);
						settingsKeyButton = new ui.base.ActionView(this);
						miaoSwitchButton = new ui.base.ActionView(this);
					symbolPositionLabel = new ui.base.LogView(this);
						classicLayoutLabel = new ui.base.ActionView(this);
						fusionLayoutLabel = new ui.base.ActionView(this);
					handwritingLabel = new ui.base.LogView(this);
						chineseStrokeButton = new ui.base.ActionView(this);
						convertMiaoLabel = new ui.base.ActionView(this);
					soundEffectLabel = new ui.base.LogView(this);
						noSoundButton = new ui.base.ActionView(this);
						defaultSoundButton = new ui.base.ActionView(this);
						mechanicalSoundButton = new ui.base.ActionView(this);
					soundSpacer = new ui.base.LogView(this);
					skinActionsPanel = new ui.base.SlideView(this);
						deleteSkinButton = new ui.base.ActionView(this);
						fileManagerButton = new ui.base.ActionView(this);
						enableInputMethodButton = new ui.base.ActionView(this);
				confirmPanel = new ui.base.SlideView(this);
					restoreDefaultsButton = new ui.base.ActionView(this);
					exitButton = new ui.base.ActionView(this);
					confirmButton = new ui.base.ActionView(this);
			leftButton = new ui.base.ActionView(this);
			dividerTop = new ui.base.ActionView(this);
			dividerBottom = new ui.base.ActionView(this);
			inputBoxButton = new ui.base.ActionView(this);
		
		// main : w,h
		layout.setWidth(-1);
		layout.setHeight(-1);
			// header bar : 顶部导航栏
			layout.addComponent(headerBar);
			headerBar.setWidth(-1);
			// Percent values are fractions of layout's size. The bar starts at the top-left and
			// gets 5% of the height with a floor of 40: on a layout 1000 tall that is 50, on one
			// 600 tall it is 30, raised to 40.
			layout.setPercentX(headerBar, 0.0);
			layout.setPercentY(headerBar, 0.0);
			headerBar.setMinHeight(40);
			layout.setPercentHeight(headerBar, 0.05);
			// pager : 皮肤预览图指示器
			layout.addComponent(pager);
			// The pager spans 70% of the width from x 15%, starts at y 5.97% just under the header
			// band, and has a fixed height of 500.
			pager.setHeight(500);
			layout.setPercentX(pager, 0.15);
			layout.setPercentY(pager, 0.0597);
			layout.setPercentWidth(pager, 0.70);
			// previewView : 底部文字容器
			layout.addComponent(previewView);
			// previewView spans 90% of the width from x 5% and 35% of the height from y 5.9%;
			// inputBox later gets the same x, y and width, so the tip box lies over the top of the
			// preview when shown.
			layout.setPercentY(previewView, 0.059);
			layout.setPercentHeight(previewView, 0.35);
			previewView.setRadius(7);
			previewView.setRounded(true);
			layout.setPercentWidth(previewView, 0.90);
			layout.setPercentX(previewView, 0.05);
			// close : 关闭按钮
			layout.addComponent(closeButton);
			closeButton.setText("关闭");
			closeButton.setPadding(0);
			closeButton.setTextSize(10);
			closeButton.setMinWidth(40);
			closeButton.setMinHeight(30);
			// closeButton sits near the right edge, at x 78.89% and y 5%, over the area inputBox
			// uses; the archive-mode branch of onPagerTouch shows and hides it together with
			// inputBox.
			layout.setPercentX(closeButton, 0.7889);
			layout.setPercentY(closeButton, 0.05);
			closeButton.setSingleLine(false);
			// input box : 输入框
			layout.addComponent(inputBox);
			layout.setPercentX(inputBox, 0.05);
			layout.setPercentY(inputBox, 0.059);
			layout.setPercentWidth(inputBox, 0.90);
			// inputBox starts as a single-line editable box; background -1 is 0xFFFFFFFF white and
			// text -16777216 is 0xFF000000 black. onCreate hides it and the tip handlers later
			// make it multi-line.
			inputBox.setMaxLines(1);
			inputBox.setBackgroundColor(-1);
			inputBox.setTextColor(-16777216);
			inputBox.setHintColor(0xFF000000);
			inputBox.setHint("");
			inputBox.setTextSize(0xb);
			inputBox.setInputEnabled(true);
			inputBox.setEditable(true);
			// main panel
			layout.addComponent(mainPanel);
			layout.setPercentX(mainPanel, 0.05);
			// mainPanel starts at y 41.44% and takes 57% of the height, so its bottom is at 41.44
			// + 57 = 98.44% of the layout.
			layout.setPercentY(mainPanel, 0.4144);
			layout.setPercentWidth(mainPanel, 0.90);
			layout.setPercentHeight(mainPanel, 0.57);
				// select row
				mainPanel.addComponent(selectRow);
				mainPanel.setAlignParentTop(selectRow, true);
				// mainPanel ids are 1 selectRow, 2 settingsGroup, 3 confirmPanel and 41 to 43 for
				// the right-hand buttons. Ids are looked up within one container, so selectAllButton
				// may also use 1 inside selectRow.
				selectRow.setId(0x1);
				mainPanel.setMarginLeft(selectRow, 0x0);
				mainPanel.setMarginRight(selectRow, 0x0);
				selectRow.setWidth(-1);
					// select all
					selectRow.addComponent(selectAllButton);
					// Row order follows from the ids. The checkbox sits left of 1 at the parent's
					// left edge, selectAllButton (1) is left of invertSelectionButton (2), and invertSelectionButton is
					// left of backButton (3) at the right edge.
					selectRow.setToLeftOf(selectAllButton, 0x2);
					selectAllButton.setId(0x1);
					selectAllButton.setMinHeight(27);
					selectAllButton.setText("☑ 全选");
					// As an ARGB colour 0xffffff has alpha 0, so these buttons draw no visible
					// background; the same value recurs on the option buttons below.
					selectAllButton.setBackgroundColor(0xffffff);
					selectAllButton.setTextColor(0xFF0099FF);
					selectAllButton.setBorderWidth(0);
					selectAllButton.setMinWidth(60);
					// invert selection
					selectRow.addComponent(invertSelectionButton);
					selectRow.setToLeftOf(invertSelectionButton, 0x3);
					invertSelectionButton.setId(0x2);
					invertSelectionButton.setMinHeight(27);
					invertSelectionButton.setText("反选");
					invertSelectionButton.setTextColor(0xFF0099FF);
					invertSelectionButton.setBackgroundColor(0xffffff);
					invertSelectionButton.setBorderWidth(0);
					invertSelectionButton.setMinWidth(60);
					// check box
					selectRow.addComponent(selectCheckBox);
					selectRow.setAlignParentLeft(selectCheckBox, true);
					selectRow.setToLeftOf(selectCheckBox, 0x1);
					selectCheckBox.setText("");
					selectCheckBox.setBold(true);
					selectCheckBox.setMaxLines(1);
					selectCheckBox.setPadding(3);
					// backButton
					selectRow.addComponent(backButton);
					selectRow.setAlignParentRight(backButton, true);
					backButton.setId(3);
					backButton.setIconVisible(true);
					backButton.setMinWidth(65);
				mainPanel.addComponent(leftButton);
				// settings group
				mainPanel.addComponent(settingsGroup);
				// settingsGroup fills the space between selectRow (id 1) above and confirmPanel
				// (id 3) below, and shares selectRow's left and right edges.
				mainPanel.setBelow(settingsGroup, 0x1);
				settingsGroup.setId(0x2);
				mainPanel.setAbove(settingsGroup, 0x3);
				mainPanel.setAlignLeft(settingsGroup, 1);
				mainPanel.setAlignRight(settingsGroup, 1);
				// 0x6EFFFFFF is white at alpha 0x6E, which is 110 of 255.
				settingsGroup.setBackgroundColor(0x6EFFFFFF);
				settingsGroup.setWidth(-1);
					// settings container
					settingsGroup.addComponent(settingsContainer);
					settingsContainer.addComponent(optionHeaderLabel);
					optionHeaderLabel.setTextColor(0xFF333333);
					optionHeaderLabel.setBold(true);
					// Inside settingsContainer the rows form a chain of ids: 0x6F header, 1
					// logView, 0xB and 0xC, 2, 0x15 and 0x16, 3, 0x1F and 0x20, 4, 0x29 and 0x2A,
					// 5, 0x33 to 0x35, then 6. Each label sits below the first option of the row
					// above, so inserting a row means changing the next label's setBelow id.
					optionHeaderLabel.setId(0x6F);
					settingsContainer.setAlignParentTop(optionHeaderLabel, true);
					optionHeaderLabel.setSingleLine(true);
					settingsContainer.addComponent(logView);
					// logView is not pinned to the top and hangs below the header through id 0x6F
					// instead.
					settingsContainer.setAlignParentTop(logView, false);
					logView.setId(0x1);
					settingsContainer.setBelow(logView, 0x6F);
					logView.setSingleLine(true);
					// android options
					settingsContainer.addComponent(android912Option);
					android912Option.setId(0xB);
					settingsContainer.setBelow(android912Option, 0x1);
					android912Option.setBackgroundColor(0xFFFFFF);
					android912Option.setPaddingTop(0);
					android912Option.setSingleLine(true);
					settingsContainer.addComponent(android13Option);
					android13Option.setId(0xC);
					// The second option of each row goes right of the first and shares its top, so
					// the pair forms one row; only the first option's id is used by the label
					// below.
					settingsContainer.setToRightOf(android13Option, 0xB);
					settingsContainer.setAlignTop(android13Option, 0xB);
					android13Option.setBackgroundColor(0xFFFFFF);
					android13Option.setPaddingTop(0);
					android13Option.setSingleLine(true);
					
					// symbolKeyLabel
					settingsContainer.addComponent(symbolKeyLabel);
					symbolKeyLabel.setId(0x2);
					settingsContainer.setBelow(symbolKeyLabel, 0xB);
					symbolKeyLabel.setText("选择 皮肤的设置按键：");
					// settingsKeyButton
					settingsContainer.addComponent(settingsKeyButton);
					settingsKeyButton.setId(0x15);
					settingsContainer.setBelow(settingsKeyButton, 0x2);
					settingsKeyButton.setText("☐ 设置按键");
					settingsKeyButton.setBackgroundColor(0xFFFFFF);
					settingsKeyButton.setPaddingTop(0);
					// miaoSwitchButton
					settingsContainer.addComponent(miaoSwitchButton);
					miaoSwitchButton.setId(0x16);
					settingsContainer.setToRightOf(miaoSwitchButton, 0x15);
					miaoSwitchButton.setText("☑ 苗文切换");
					settingsContainer.setAlignTop(miaoSwitchButton, 0x15);
					miaoSwitchButton.setBackgroundColor(0xFFFFFF);
					miaoSwitchButton.setPaddingTop(0);
					
					// symbolPositionLabel
					settingsContainer.addComponent(symbolPositionLabel);
					symbolPositionLabel.setId(0x3);
					settingsContainer.setBelow(symbolPositionLabel, 0x15);
					symbolPositionLabel.setText("选择 符号数字按键位置：");
					// classic
					settingsContainer.addComponent(classicLayoutLabel);
					classicLayoutLabel.setId(0x1f);
					settingsContainer.setBelow(classicLayoutLabel, 0x3);
					classicLayoutLabel.setText("☐ 经典布局");
					classicLayoutLabel.setBackgroundColor(0xFFFFFF);
					classicLayoutLabel.setPaddingTop(0);
					// fusion
					settingsContainer.addComponent(fusionLayoutLabel);
					fusionLayoutLabel.setId(0x20);
					settingsContainer.setToRightOf(fusionLayoutLabel, 0x1f);
					fusionLayoutLabel.setText("☑ 融合布局");
					settingsContainer.setAlignTop(fusionLayoutLabel, 0x1f);
					fusionLayoutLabel.setBackgroundColor(0xFFFFFF);
					fusionLayoutLabel.setPaddingTop(0);
					
					//handwritingLabel
					settingsContainer.addComponent(handwritingLabel);
					handwritingLabel.setId(0x4);
					settingsContainer.setBelow(handwritingLabel, 0x1f);
					handwritingLabel.setText("是否保留 中文笔画输入方式：");
					// keep strokes
					settingsContainer.addComponent(chineseStrokeButton);
					chineseStrokeButton.setId(0x29);
					settingsContainer.setBelow(chineseStrokeButton, 0x4);
					chineseStrokeButton.setText("☐ 保留笔画");
					chineseStrokeButton.setBackgroundColor(0xFFFFFF);
					chineseStrokeButton.setPaddingTop(0);
					// convert to Miao
					settingsContainer.addComponent(convertMiaoLabel);
					convertMiaoLabel.setId(0x2A);
					settingsContainer.setToRightOf(convertMiaoLabel, 0x29);
					convertMiaoLabel.setText("☑ 改为苗文");
					settingsContainer.setAlignTop(convertMiaoLabel, 0x29);
					convertMiaoLabel.setBackgroundColor(0xFFFFFF);
					convertMiaoLabel.setPaddingTop(0);
					// soundEffectLabel
					settingsContainer.addComponent(soundEffectLabel);
					soundEffectLabel.setId(0x5);
					settingsContainer.setBelow(soundEffectLabel, 0x29);
						soundEffectLabel.setText("选择按键音效：");
					// no sound
					settingsContainer.addComponent(noSoundButton);
					noSoundButton.setId(0x33);
					settingsContainer.setBelow(noSoundButton, 0x5);
					noSoundButton.setText("☐ 无音效");
					noSoundButton.setBackgroundColor(0xFFFFFF);
					noSoundButton.setPaddingTop(0);
					// default sound
					settingsContainer.addComponent(defaultSoundButton);
					defaultSoundButton.setId(0x34);
					settingsContainer.setToRightOf(defaultSoundButton, 0x33);
					defaultSoundButton.setText("☐ 默认");
					settingsContainer.setAlignTop(defaultSoundButton, 0x33);
					defaultSoundButton.setBackgroundColor(0xFFFFFF);
					defaultSoundButton.setPaddingTop(0);
					// mechanical sound
					settingsContainer.addComponent(mechanicalSoundButton);
					mechanicalSoundButton.setId(0x35);
					settingsContainer.setToRightOf(mechanicalSoundButton, 0x34);
					mechanicalSoundButton.setText("☑ 机械");
					// Aligning to 0x33 rather than to its left neighbour 0x34 gives the same top,
					// because 0x34 is itself aligned to 0x33.
					settingsContainer.setAlignTop(mechanicalSoundButton, 0x33);
					mechanicalSoundButton.setBackgroundColor(0xFFFFFF);
					mechanicalSoundButton.setPaddingTop(0);
					// 0xFFE12E2E marks the checked option at start; on pages 0 to 3
					// refreshSelection repaints all three sound labels from defaultSkin with
					// 0xFFE94220 and 0xFF333333.
					mechanicalSoundButton.setTextColor(0xFFE12E2E);
					
					// spacer
					settingsContainer.addComponent(soundSpacer);
					soundSpacer.setId(6);
					// soundSpacer, id 6, is the anchor that skinActionsPanel hangs below.
					settingsContainer.setBelow(soundSpacer, 0x33);
					
					// skin actions panel
					settingsContainer.addComponent(skinActionsPanel);
					// skinActionsPanel gets no id, and nothing is placed relative to it.
					settingsContainer.setBelow(skinActionsPanel, 6);
					// delete skin button
					skinActionsPanel.addComponent(deleteSkinButton);
					// skinActionsPanel is a separate container, so reusing 0x33 and 0x34 here does
					// not collide with the sound row's ids in settingsContainer.
					deleteSkinButton.setId(0x33);
					deleteSkinButton.setText("删除皮肤");
					deleteSkinButton.setBold(true);
					deleteSkinButton.setBackgroundColor(0xFFFFFF);
					deleteSkinButton.setTextColor(0xFF0099FF);
					// file manager button
					skinActionsPanel.addComponent(fileManagerButton);
					fileManagerButton.setId(0x34);
					skinActionsPanel.setToRightOf(fileManagerButton, 0x33);
					skinActionsPanel.setAlignTop(fileManagerButton, 0x33);
					fileManagerButton.setText("文件管理");
					fileManagerButton.setBold(true);
					fileManagerButton.setBackgroundColor(0xFFFFFF);
					fileManagerButton.setTextColor(0xFF0099FF);
					// enable input method button
					skinActionsPanel.addComponent(enableInputMethodButton);
					skinActionsPanel.setToRightOf(enableInputMethodButton, 0x34);
					skinActionsPanel.setAlignTop(enableInputMethodButton, 0x33);
					enableInputMethodButton.setText("到输入法启用");
					enableInputMethodButton.setBold(true);
					// enableInputMethodButton is both right of 0x34 and pinned to the right edge,
					// and carries no id.
					skinActionsPanel.setAlignParentRight(enableInputMethodButton, true);
					enableInputMethodButton.setBackgroundColor(0xFFFFFF);
					enableInputMethodButton.setTextColor(0xFF0099FF);
				// confirm panel
				mainPanel.addComponent(confirmPanel);
				mainPanel.setAlignParentBottom(confirmPanel, true);
				// Id 3 is what settingsGroup's setAbove refers to, keeping the settings above this
				// bottom row.
				confirmPanel.setId(0x3);
					confirmPanel.addComponent(restoreDefaultsButton);
					// confirmPanel uses the same 0x33 and 0x34 chain as skinActionsPanel within
					// its own id space.
					restoreDefaultsButton.setId(0x33);
					restoreDefaultsButton.setText("恢复默认");
					restoreDefaultsButton.setBold(true);
					restoreDefaultsButton.setBackgroundColor(0xFFFFFF);
					restoreDefaultsButton.setTextColor(0xFF0099FF);
					// exit button
					confirmPanel.addComponent(exitButton);
					exitButton.setId(0x34);
					confirmPanel.setToRightOf(exitButton, 0x33);
					confirmPanel.setAlignTop(exitButton, 0x33);
					exitButton.setText("返回");
					exitButton.setBold(true);
					exitButton.setBackgroundColor(0xFFFFFF);
					exitButton.setTextColor(0xFF0099FF);
					// confirm button
					confirmPanel.addComponent(confirmButton);
					confirmPanel.setToRightOf(confirmButton, 0x34);
					confirmPanel.setAlignTop(confirmButton, 0x33);
					confirmButton.setText("确认安装");
					confirmButton.setBold(true);
					confirmPanel.setAlignParentRight(confirmButton, true);
					// The confirm button alone gets text size 18 and 0xFF1000FE, setting it apart
					// from its 0xFF0099FF neighbours.
					confirmButton.setTextSize(18);
					confirmButton.setTextColor(0xFF1000FE);
					confirmButton.setBackgroundColor(0xFFFFFF);

				// leftButton
				leftButton.setId(43);
				// A fixed 240 by 140 block at mainPanel's right edge, directly below the select
				// row. It is added before the settings and lies flat (a disabled button has no
				// elevation), so the options it overlaps lie above it; the settings container takes
				// the same swipes and taps.
				leftButton.setEnabled(false);
				leftButton.setHeight(140);
				leftButton.setWidth(240);
				mainPanel.setAlignParentRight(leftButton, true);
				mainPanel.setBelow(leftButton, 0x1);
				leftButton.setText("");
				leftButton.setTextSize(12);
				// 0x77333333 is the dark grey 0x333333 at alpha 0x77, 119 of 255; refreshSelection
				// uses the same value to grey out options and 0x33333333 to dim a divider further.
				leftButton.setTextColor(0x77333333);
				leftButton.setBackgroundColor(0xFFFFFF);
					// dividerTop
					mainPanel.addComponent(dividerTop);
					// dividerTop (41) is 60 wide, pinned right under selectRow, and bottom-aligned
					// with leftButton (43), so it covers the right end of that block.
					dividerTop.setId(+41);
					dividerTop.setText("");
					mainPanel.setAlignParentRight(dividerTop, true);
					mainPanel.setBelow(dividerTop, 0x1);
					dividerTop.setWidth(60);
					dividerTop.setSingleLine(true);
					dividerTop.setAutoSize(true);
					dividerTop.setBackgroundColor(0xFFFFFF);
					mainPanel.setAlignBottom(dividerTop, 43);
					dividerTop.setTextColor(0x77333333);
					// dividerBottom
					mainPanel.addComponent(dividerBottom);
					dividerBottom.setId(+42);
					dividerBottom.setText("");
					// 0x29 is 41, dividerTop's id, so dividerBottom takes dividerTop's top and
					// leftButton's right edge and bottom; the two dividers occupy the same spot,
					// with dividerBottom added later.
					mainPanel.setAlignTop(dividerBottom, 0x29);
					dividerBottom.setWidth(60);
					dividerBottom.setSingleLine(true);
					dividerBottom.setAutoSize(true);
					dividerBottom.setBackgroundColor(0xFFFFFF);
					mainPanel.setAlignBottom(dividerBottom, 43);
					mainPanel.setAlignRight(dividerBottom, 43);
					dividerBottom.setTextColor(0x77333333);
				// inputBoxButton
				mainPanel.addComponent(inputBoxButton);
				mainPanel.setAlignTop(inputBoxButton, 0x4);
				mainPanel.setAlignParentRight(inputBoxButton, true);
				inputBoxButton.setText("已安装\n打开使用");
				inputBoxButton.setPaddingTop(0);
				inputBoxButton.setPaddingBottom(0);
				inputBoxButton.setPaddingLeft(0);
				inputBoxButton.setPaddingRight(0);
				inputBoxButton.setPadding(0);
				inputBoxButton.setTextColor(0xFF1000FE);
				inputBoxButton.setBold(true);
				// 0x2B is 43 and 0x2A is 42, so the button sits below leftButton and shares
				// dividerBottom's right edge.
				mainPanel.setBelow(inputBoxButton, 0x2B);
				mainPanel.setAlignRight(inputBoxButton, 0x2A);
				inputBoxButton.setBackgroundColor(0xFFFFFF);
		
	}
	

	
	

    public String skinVersion = "";

    /**
     * Works on the views built by onInit: decides the system option and archiveMode, records the
     * target folder, prepares previews, attaches callbacks, then builds one pager page per skin
     * name and binds the tabs.
     */
    @Override
    public void onCreate() {
        DialogHelper.setStatusBarLightMode(this, true);
        DialogHelper.setStatusBarColor(this, 0xfffafafa);
        DialogHelper.setNavBarLight(this, false);
        // AndroidVersion.getVersionName() supplies the version shown here; both mismatch dialogs
        // call it again for their messages.
        logView.setText("手机系统:安卓Android" + AndroidVersion.getVersionName() + "\n选择 皮肤适用的系统：");
        skinVersion = FileUtil.readText(AppDirs.filesDir(this) + "/file/" + "皮肤版本号", "UTF-8");
        // android13 follows the SDK level: 33 or more selects the 安卓13+ variant. Example: SDK 31
        // leaves android13 false, so the first refreshSelection checks 安卓9-12.
        if (BuildInfo.sdkInt < 33) {
            android13 = false;
        } else {
            android13 = true;
        }
        // inputBox stays hidden until a tip is needed.
        inputBox.setVisible(false);
        // Skins are imported unless an older Baidu input (below version 794) is installed
        if (AppInstaller.isInstalled(this, "com.baidu.input")) {
            // Example: version code 793 gives archiveMode false and the multi-select install
            // screen; 794, or no such package at all, gives archive mode.
            if (VersionParser.getVersionCode(PackageUtil.getPackageInfo(AppDirs.packageManager(this), "com.baidu.input", 0)) >= 794) {
                archiveMode = true;
            } else {
                archiveMode = false;
            }
        } else {
            archiveMode = true;
        }
        if (archiveMode) {
            // This list sets the page count and the tab titles further down. Each name becomes one
            // pager page, in this order, and the same list is passed to headerBar.setTitles, so page
            // N and tab N refer to the same skin.
            skinNames = StringListUtils.toArrayList(new String[]{"青云白", "金属灰", "简灰色", "机键黑", "MiaoUnicodebds安卓13", "MiaoUnicodegui07安卓13"});
            // Archive mode builds only the current page, so the per-page check, select-all and
            // invert controls are hidden and disabled.
            backButton.setVisible(false);
            backButton.setEnabled(false);
            selectAllButton.setVisible(false);
            selectAllButton.setEnabled(false);
            invertSelectionButton.setVisible(false);
            invertSelectionButton.setEnabled(false);
            inputBoxButton.setText("已创建\n打开使用");
            confirmButton.setText("导入皮肤");
        } else {
            // Install mode shows and enables those controls and uses the 安装 wording on the two
            // buttons.
            backButton.setVisible(true);
            backButton.setEnabled(true);
            selectAllButton.setVisible(true);
            selectAllButton.setEnabled(true);
            invertSelectionButton.setVisible(true);
            invertSelectionButton.setEnabled(true);
            inputBoxButton.setText("已安装\n打开使用");
            confirmButton.setText("确认安装");
        }
        // linkSkinDirectory writes a file named i before initItems can reach refreshSelection and
        // applyStyle, which read a file named i to show and build target paths.
        linkSkinDirectory();
        initItems();
        // Every touch callback below follows one shape: its handler installs a new IndexCallback
        // on the view and returns true, and that IndexCallback does the work for each index value.
        pager.setTouchEnabled(true);
        pager.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onPagerTouch(event);
            }
        });
        pager.setPageChangeListener(new PagerView.PageChangeListener() {
            @Override
            public void dispatch(int position) {
                onPageSelected(position);
            }
        });
        // leftButton is disabled for clicks but still receives touches, which onPreviewTouch
        // handles.
        leftButton.setTouchEnabled(true);
        leftButton.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onPreviewTouch(event);
            }
        });
        // dividerTop pages forward and dividerBottom back, including on index 8 or 9 while the tip
        // box is hidden.
        dividerTop.setTouchEnabled(true);
        dividerTop.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onNextTouch(event);
            }
        });
        dividerBottom.setTouchEnabled(true);
        dividerBottom.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onPreviousTouch(event);
            }
        });
        // Touches on settingsContainer itself page the skins and flip the current flag by the same
        // rules as leftButton.
        settingsContainer.setTouchEnabled(true);
        settingsContainer.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onImportTouch(event);
            }
        });
        pager.setTouchEnabled(true);
        pager.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onPagerTouch(event);
            }
        });
        pager.setPageChangeListener(new PagerView.PageChangeListener() {
            @Override
            public void dispatch(int position) {
                onPageSelected(position);
            }
        });
        // backButton, selectAllButton and invertSelectionButton use click callbacks, and each
        // changes install flags.
        backButton.setClickable(true);
        backButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                toggleCurrentFlag();
            }
        });
        selectAllButton.setClickable(true);
        selectAllButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                onFirstButtonClick();
            }
        });
        invertSelectionButton.setClickable(true);
        invertSelectionButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                invertOptions();
            }
        });
        // Each option below has its own touch handler; index 8 changes the option and 4 and 5
        // page.
        android912Option.setTouchEnabled(true);
        android912Option.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onAndroid912OptionTouch(event);
            }
        });
        android13Option.setTouchEnabled(true);
        android13Option.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onAndroid13OptionTouch(event);
            }
        });
        settingsKeyButton.setTouchEnabled(true);
        settingsKeyButton.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onStyleOptionTouch(event);
            }
        });
        miaoSwitchButton.setTouchEnabled(true);
        miaoSwitchButton.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onThemeOptionTouch(event);
            }
        });
        classicLayoutLabel.setTouchEnabled(true);
        classicLayoutLabel.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onClassicLayoutTouch(event);
            }
        });
        fusionLayoutLabel.setTouchEnabled(true);
        fusionLayoutLabel.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onFusionLayoutTouch(event);
            }
        });
        chineseStrokeButton.setTouchEnabled(true);
        chineseStrokeButton.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onChineseStrokeTouch(event);
            }
        });
        convertMiaoLabel.setTouchEnabled(true);
        convertMiaoLabel.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onConvertMiaoTouch(event);
            }
        });
        // The three sound options set defaultSkin to a fixed value rather than flipping it.
        noSoundButton.setTouchEnabled(true);
        noSoundButton.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onSoundOptionTouch(event);
            }
        });
        defaultSoundButton.setTouchEnabled(true);
        defaultSoundButton.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onDefaultSoundTouch(event);
            }
        });
        mechanicalSoundButton.setTouchEnabled(true);
        mechanicalSoundButton.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onExtraOptionTouch(event);
            }
        });
        // The three action buttons use click callbacks and do not page.
        deleteSkinButton.setClickable(true);
        deleteSkinButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                onDeleteSkinClick();
            }
        });
        fileManagerButton.setClickable(true);
        fileManagerButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                onFileManagerClick();
            }
        });
        enableInputMethodButton.setClickable(true);
        enableInputMethodButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                checkBaiduInputMethod();
            }
        });
        // restoreDefaultsButton, exitButton and confirmButton act on index 8 and page on 4 and 5.
        restoreDefaultsButton.setTouchEnabled(true);
        restoreDefaultsButton.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onHelpTouch(event);
            }
        });
        exitButton.setTouchEnabled(true);
        exitButton.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onExitTouch(event);
            }
        });
        confirmButton.setTouchEnabled(true);
        confirmButton.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onConfirmTouch(event);
            }
        });
        inputBoxButton.setTouchEnabled(true);
        inputBoxButton.setTouchCallback(new ListenerCallbacks.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                return onInputBoxTouch(event);
            }
        });
        // closeButton only runs checkInputMethodEnabled through onExitClick.
        closeButton.setClickable(true);
        closeButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
            @Override
            public void dispatch() {
                onExitClick();
            }
        });
        // eventHost serves checkBaiduInputMethod and onInputBoxTouch, which show it when the
        // com.baidu.input package is missing.
        eventHost.setShowCallback(new AlertHelper.ShowCallback() {
            @Override
            public void dispatch() {
                exitToDownload();
            }
        });
        eventHost.setCancelCallback(new AlertHelper.CancelCallback() {
            @Override
            public void dispatch() {
                onLoadingHide();
            }
        });
        eventHost.setShowCallback(new AlertHelper.ShowCallback() {
            @Override
            public void dispatch() {
                exitToDownload();
            }
        });
        eventHost.setCancelCallback(new AlertHelper.CancelCallback() {
            @Override
            public void dispatch() {
                onLoadingHide();
            }
        });
        pager.setTouchEnabled(true);
        mainPanel.setTouchEnabled(true);
        installingDialog.setTitle("正在安装皮肤");
        installingDialog.setMessage("请稍候……");
        installingDialog.setNeutralText("隐藏");
        // One empty ContainerPage per entry of skinNames as it stands after the archive-mode
        // branch; both lists have six entries, so there are six pages.
        for (String skinName : skinNames) {
            ContainerPage page = new ContainerPage(this);
            page.contentView.setText("");
            pager.addPage(page);
        }
        // -1490400 is 0xFFE94220, the red refreshSelection uses for checked options, and -13421773
        // is 0xFF333333, the dark grey used for labels.
        headerBar.setItemFactory(new TabHost.ItemFactory() {
            @Override
            public TabItem dispatch(int index, String title) {
                TabItemView itemView = new TabItemView(SkinInstallActivity.this);
                itemView.setNormalColor(-1490400);
                itemView.setSelectedColor(-13421773);
                return itemView;
            }
        });
        headerBar.setContentFactory(new TabHost.ContentFactory() {
            @Override
            public IndicatorHolder dispatch() {
                WrapIndicatorHolder holder = new WrapIndicatorHolder(SkinInstallActivity.this);
                // -1317661 is the ARGB colour 0xFFEBE4E3.
                holder.setFillColor(-1317661);
                return holder;
            }
        });
        headerBar.setDividerColor(-1);
        // headerBar is bound to the pager before the titles are set, the same order
        // refreshItemState uses.
        headerBar.setPager(pager);
        headerBar.setTitles(skinNames);
    }

    /**
     * Picks the folder packages should land in and writes it into the file i under the temp dir.
     * On legacy storage baidu/ime/skins is used when baidu/ime/theme exists, then the Android/data
     * skins folder if that exists, and baidu/ime/skins otherwise; on other storage it is 苗文皮肤
     * under the app's external dir.
     */
    public final void linkSkinDirectory() {
        if (StorageChecker.isLegacyStorage()) {
            if (FileUtil.exists("/storage/emulated/0/baidu/ime/theme/")) {
                // Each path ends with a slash because readers append file names directly, as in
                // stableDir + 岂止版-青云白（苗文）.bds, and onFileManagerClick strips exactly that last
                // character.
                FileUtil.writeText(AppDirs.tempDir(this) + "/i", "/storage/emulated/0/baidu/ime/skins/");
            } else if (FileUtil.exists("/storage/emulated/0/Android/data/com.baidu.input/files/ime/skins/")) {
                FileUtil.writeText(AppDirs.tempDir(this) + "/i", "/storage/emulated/0/Android/data/com.baidu.input/files/ime/skins/");
            } else {
                FileUtil.writeText(AppDirs.tempDir(this) + "/i", "/storage/emulated/0/baidu/ime/skins/");
            }
        } else {
            FileUtil.writeText(AppDirs.tempDir(this) + "/i", AppDirs.externalDir(this) + "/皮肤安装/苗文皮肤/");
        }
    }

    /**
     * Each touch installs a fresh IndexCallback on the pager. Index 4 pages forward and 5 back; 8
     * or 9 flips the current page's flag through backButton outside archive mode, and in archive
     * mode shows the tip box when hidden or hides it with closeButton when shown.
     */
    private boolean onPagerTouch(MotionEvent event) {
        pager.setIndexCallback(new ListenerCallbacks.IndexCallback() {
            @Override
            public void dispatch(int value) {
                if (value != 8 && value != 9) {
                    if (value == 4) {
                        pager.setCurrentPage(pageIndex + 1, true);
                    } else if (value == 5) {
                        pager.setCurrentPage(pageIndex - 1, true);
                    }
                } else if (!archiveMode) {
                    backButton.performClick();
                } else if (!inputBox.isVisible()) {
                    // The tip box is made focusable and multi-line with max length 11, then shown
                    // together with closeButton before it takes focus and the keyboard.
                    inputBox.setFocusable(true);
                    inputBox.setHint("提示：\n\n导入皮肤后\n⇩\n点击：应用\n⇩\n点这里：试用皮肤\n");
                    inputBox.setMultiLine(true);
                    inputBox.setInputType(-1);
                    inputBox.setMaxLength(11);
                    inputBox.setEnabled(true);
                    inputBox.setVisible(true);
                    closeButton.setVisible(true);
                    try {
                        // If the 100 ms sleep is interrupted, the stack trace is printed and focus
                        // is still requested.
                        Thread.sleep(100L); //毫秒
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    inputBox.requestFocus();
                    inputBox.setShowKeyboard(true);
                    // The state listener hides the keyboard each time inputBox reports true.
                    inputBox.setStateListener(new ListenerCallbacks.StateListener() {
                        @Override
                        public void dispatch(boolean value) {
                            if (value == true) {
                                inputBox.hideKeyboard();
                            }
                        }
                    });
                } else {
                    // The hide path disables and hides inputBox and closeButton and hides the
                    // keyboard; the hint stays as it was.
                    inputBox.setEnabled(false);
                    inputBox.setVisible(false);
                    closeButton.setVisible(false);
                    inputBox.hideKeyboard();
                }
            }
        });
        return true;
    }

    /**
     * Pages like onPagerTouch on 4 and 5. On 8 or 9 a visible tip box goes to
     * checkInputMethodEnabled; otherwise outside archive mode the current flag flips through
     * backButton, and in archive mode nothing happens.
     */
    private boolean onPreviewTouch(MotionEvent event) {
        leftButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {
            @Override
            public void dispatch(int value) {
                if (value != 8 && value != 9) {
                    if (value == 4) {
                        pager.setCurrentPage(pageIndex + 1, true);
                    } else if (value == 5) {
                        pager.setCurrentPage(pageIndex - 1, true);
                    }
                } else if (inputBox.isVisible()) {
                    checkInputMethodEnabled();
                } else if (!archiveMode) {
                    backButton.performClick();
                }
            }
        });
        return true;
    }

    /**
     * On 8 or 9 with no tip box showing, dividerTop pages forward, the same as index 4.
     */
    private boolean onNextTouch(MotionEvent event) {
        dividerTop.setIndexCallback(new ListenerCallbacks.IndexCallback() {
            @Override
            public void dispatch(int value) {
                if (value != 8 && value != 9) {
                    if (value == 4) {
                        pager.setCurrentPage(pageIndex + 1, true);
                    } else if (value == 5) {
                        pager.setCurrentPage(pageIndex - 1, true);
                    }
                } else if (inputBox.isVisible()) {
                    checkInputMethodEnabled();
                } else {
                    pager.setCurrentPage(pageIndex + 1, true);
                }
            }
        });
        return true;
    }

    /**
     * On 8 or 9 with no tip box showing, dividerBottom pages back, the same as index 5.
     */
    private boolean onPreviousTouch(MotionEvent event) {
        dividerBottom.setIndexCallback(new ListenerCallbacks.IndexCallback() {
            @Override
            public void dispatch(int value) {
                if (value != 8 && value != 9) {
                    if (value == 4) {
                        pager.setCurrentPage(pageIndex + 1, true);
                    } else if (value == 5) {
                        pager.setCurrentPage(pageIndex - 1, true);
                    }
                } else if (inputBox.isVisible()) {
                    checkInputMethodEnabled();
                } else {
                    pager.setCurrentPage(pageIndex - 1, true);
                }
            }
        });
        return true;
    }

    /**
     * settingsContainer repeats onPreviewTouch's rules, so a touch on the settings area pages,
     * flips the current flag or resets the tip box in the same cases.
     */
    private boolean onImportTouch(MotionEvent event) {
        settingsContainer.setIndexCallback(new ListenerCallbacks.IndexCallback() {
            @Override
            public void dispatch(int value) {
                if (value != 8 && value != 9) {
                    if (value == 4) {
                        pager.setCurrentPage(pageIndex + 1, true);
                    } else if (value == 5) {
                        pager.setCurrentPage(pageIndex - 1, true);
                    }
                } else if (inputBox.isVisible()) {
                    checkInputMethodEnabled();
                } else if (!archiveMode) {
                    backButton.performClick();
                }
            }
        });
        return true;
    }

    /**
     * Re-enables the eight system, key, layout and stroke options and stores the new page;
     * refreshSelection then repaints labels and preview for it, and refreshItemState rebuilds the
     * tab titles.
     */
    private void onPageSelected(int position) {
        android912Option.setEnabled(true);
        android13Option.setEnabled(true);
        settingsKeyButton.setEnabled(true);
        miaoSwitchButton.setEnabled(true);
        classicLayoutLabel.setEnabled(true);
        fusionLayoutLabel.setEnabled(true);
        chineseStrokeButton.setEnabled(true);
        convertMiaoLabel.setEnabled(true);
        pageIndex = position;
        refreshSelection();
        refreshItemState();
    }

    /**
     * Flips the install flag of the page in pageIndex; a value outside 0 to 5 changes nothing but
     * still refreshes. Example: on page 3 with installKeyBlack true, it becomes false, the tab
     * title becomes ☐ 机键黑 and the preview alpha drops to 100.
     */
    private void toggleCurrentFlag() {
        int index = pageIndex;
        if (index == 0) {
            if (cyanChecked) {
                cyanChecked = false;
            } else {
                cyanChecked = true;
            }
        } else if (index == 1) {
            if (installMetalGrey) {
                installMetalGrey = false;
            } else {
                installMetalGrey = true;
            }
        } else if (index == 2) {
            if (installSimpleGrey) {
                installSimpleGrey = false;
            } else {
                installSimpleGrey = true;
            }
        } else if (index == 3) {
            if (installKeyBlack) {
                installKeyBlack = false;
            } else {
                installKeyBlack = true;
            }
        } else if (index == 4) {
            if (installMiaoUnicodeBds) {
                installMiaoUnicodeBds = false;
            } else {
                installMiaoUnicodeBds = true;
            }
        } else if (index == 5) {
            if (installMiaoUnicodeGui07) {
                installMiaoUnicodeGui07 = false;
            } else {
                installMiaoUnicodeGui07 = true;
            }
        }
        refreshItemState();
        refreshSelection();
    }

  





  




  
  /**
   * Decides from its own label, which refreshSelection sets to ☑ 全选 only when all six flags are
   * true. Example: five flags true show ☐ 全选, so a click sets all six true; all six true show ☑,
   * so a click clears them all.
   */
  private void onFirstButtonClick() {
    if (StringUtil.contains(this.selectAllButton.getText(), "☐ 全选")) {
      this.installMetalGrey = true;
      this.cyanChecked = true;
      this.installSimpleGrey = true;
      this.installKeyBlack = true;
      this.installMiaoUnicodeBds = true;
      this.installMiaoUnicodeGui07 = true;
      refreshItemState();
      refreshSelection();
    } else {
      this.installMetalGrey = false;
      this.cyanChecked = false;
      this.installSimpleGrey = false;
      this.installKeyBlack = false;
      this.installMiaoUnicodeBds = false;
      this.installMiaoUnicodeGui07 = false;
      refreshItemState();
      refreshSelection();
    } 
  }
  
  /**
   * Flips each of the six install flags independently. Example: only 青云白 checked becomes the other
   * five checked and 青云白 unchecked.
   */
  private void invertOptions() {
    if (this.cyanChecked) {
      this.cyanChecked = false;
    } else {
      this.cyanChecked = true;
    } 
    if (this.installMetalGrey) {
      this.installMetalGrey = false;
    } else {
      this.installMetalGrey = true;
    } 
    if (this.installSimpleGrey) {
      this.installSimpleGrey = false;
    } else {
      this.installSimpleGrey = true;
    } 
    if (this.installKeyBlack) {
      this.installKeyBlack = false;
    } else {
      this.installKeyBlack = true;
    } 
    if (this.installMiaoUnicodeBds) {
      this.installMiaoUnicodeBds = false;
    } else {
      this.installMiaoUnicodeBds = true;
    } 
    if (this.installMiaoUnicodeGui07) {
      this.installMiaoUnicodeGui07 = false;
    } else {
      this.installMiaoUnicodeGui07 = true;
    } 
    refreshItemState();
    refreshSelection();
  }
  
  /**
   * Index 8 works from the current android13 value, not from which option was touched. With
   * android13 true, an SDK of 33 or more clears it only if the marker file exists and otherwise
   * opens showIncompatDialog, and a lower SDK clears it. With android13 false, an SDK below 33
   * opens the dialog and a higher one sets it true.
   */
  private boolean onAndroid912OptionTouch(MotionEvent event) {
    this.android912Option.setIndexCallback(new ListenerCallbacks.IndexCallback() {
      @Override
      public void dispatch(int i) {
        if (i == 8) {
          if (SkinInstallActivity.this.android13) {
            if (BuildInfo.SDK_INT >= 33) {
              // Example: SDK 34, android13 true and the 选择非适配系统皮肤提醒隐藏 marker present make
              // android13 false with no dialog.
              if (FileUtil.exists(AppDirs.getRootDir(SkinInstallActivity.this) + "/file/选择非适配系统皮肤提醒隐藏")) {
                SkinInstallActivity.this.android13 = false;
              } else {
                SkinInstallActivity.this.showIncompatDialog();
              }
            } else {
              SkinInstallActivity.this.android13 = false;
            }
          } else if (!SkinInstallActivity.this.android13) {
            if (BuildInfo.SDK_INT < 33) {
              SkinInstallActivity.this.showIncompatDialog();
            } else {
              SkinInstallActivity.this.android13 = true;
            }
          }
          // refreshSelection runs whether or not the dialog opened; if it did, the dialog's
          // primary button refreshes again after its own change.
          SkinInstallActivity.this.refreshSelection();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex - 1, true);
        }
      }
    });
    return true;
  }
  
  /**
   * Reuses the PathBarLayout held by dialogHolder, creating it on first use, and refills it
   * through populateDialog before each show, which replaces any callbacks that showNotAdaptDialog
   * set on the same panel.
   */
  public final void showIncompatDialog() {
    PathBarLayout pathBarLayout = null;
    if (this.dialogHolder.getContent() == null) {
      pathBarLayout = new PathBarLayout(this);
    } else {
      pathBarLayout = (PathBarLayout)this.dialogHolder.getContent();
    } 
    this.dialogHolder.setContent(pathBarLayout);
    populateDialog(pathBarLayout);
    this.dialogHolder.show();
  }
  
  /**
   * Fills the mismatch dialog shown before changing the system option. The primary button flips
   * android13, refreshes and dismisses; the secondary only dismisses; the tertiary toggles the
   * marker file that lets the option change without this dialog.
   */
  public void populateDialog(final PathBarLayout panel) {
    panel.titleLabel.setText("不适用皮肤！");
    panel.titleLabel.setTextColor(-13421773);
    panel.pathField.setTextColor(-13421773);
    panel.secondaryButton.setText("取消");
    // The tertiary label starts as ☐ on every fill, whatever the marker file's state; its callback
    // then decides from the file, not from the label.
    panel.tertiaryButton.setText("☐ 不再提示");
    // The message joins fixed text around the version name, with different text below and at or
    // above SDK 33, and the primary label changes with it.
    if (BuildInfo.SDK_INT < 33) {
      panel.pathField.setText("\u60a8\u7684\u8bbe\u5907\u7cfb\u7edf\u4e3a\uff1a\u5b89\u5353Android"
          + AndroidVersion.getVersionName()
          + "\n\u5185\u7f6e\u65e7\u7248\u82d7\u6587\u5b57\u4f53\n\n\u4e0d\u9002\u7528\u65b0\u7248\u201c\u5b89\u535313+ \u76ae\u80a4\u201d\uff0c\u5426\u5219 \u8f93\u5165\u4ee5\u4e0b\u82d7\u6587\u65f6\u4f1a\u53d8\u6210\u62ec\u53f7\uff08 \uff09\u91cc\u9762\u7684\u82d7\u6587\uff1a\n \ud81b\udf2f \u2192\uff08\ud81b\udf2e\uff09\n \ud81b\udf30 \u2192\uff08\ud81b\udf2f\uff09\n \ud81b\udf2e \u2192\uff08\ud81b\udf2d\uff09\n \ud81b\udf2d \u2192\uff08\ud81b\udf2c\uff09\n\u7136\u800c\uff0c\u8f93\u5165\u7684\u8fd9\u4e9b\u9519\u8bef\u82d7\u6587 \u53d1\u9001\u5230\u65b0\u7248\u5b89\u5353Android13\u6216\u66f4\u9ad8\u7cfb\u7edf\u8bbe\u5907\u4e2d\u80fd\u6b63\u5e38\u663e\u793a\u3002");
      panel.primaryButton.setText("确定选择");
    } else {
      panel.pathField.setText("\u60a8\u7684\u8bbe\u5907\u7cfb\u7edf\u4e3a\uff1a\u5b89\u5353Android"
          + AndroidVersion.getVersionName()
          + "\n\u66f4\u65b0\u4e86\u65b0\u7248\u82d7\u6587\u5b57\u4f53\n\n\u4e0d\u9002\u7528\u65e7\u7248\u201c\u5b89\u53539-12 \u76ae\u80a4\u201d\uff0c\u5426\u5219 \u8f93\u5165\u4ee5\u4e0b\u82d7\u6587\u65f6\u4f1a\u53d8\u6210\u62ec\u53f7\uff08 \uff09\u91cc\u9762\u7684\u82d7\u6587\uff1a\n \ud81b\udf2e \u2192\uff08\ud81b\udf2f\uff09\n \ud81b\udf2f \u2192\uff08\ud81b\udf30\uff09\n \ud81b\udf2d \u2192\uff08\ud81b\udf2e\uff09\n \ud81b\udf2c \u2192\uff08\ud81b\udf2d\uff09\n\u7136\u800c\uff0c\u8f93\u5165\u7684\u8fd9\u4e9b\u9519\u8bef\u82d7\u6587 \u53d1\u9001\u5230\u65e7\u7248\u5b89\u5353Android9-12\u7cfb\u7edf\u8bbe\u5907\u4e2d\u80fd\u6b63\u5e38\u663e\u793a\u3002");
      panel.primaryButton.setText("选择旧版");
    } 
    panel.primaryButton.setEnabled(true);
    panel.primaryButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
      @Override
      public void dispatch() {
        // Flipping rather than assigning reverses whatever android13 was when the dialog opened.
        // Example: SDK 34 with android13 true opens the dialog, and 选择旧版 makes it false.
        if (SkinInstallActivity.this.android13) {
          SkinInstallActivity.this.android13 = false;
        } else {
          SkinInstallActivity.this.android13 = true;
        } 
        SkinInstallActivity.this.refreshSelection();
        SkinInstallActivity.this.dialogHolder.dismiss();
      }
    });
    panel.secondaryButton.setEnabled(true);
    panel.secondaryButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
      @Override
      public void dispatch() {
        SkinInstallActivity.this.dialogHolder.dismiss();
      }
    });
    panel.tertiaryButton.setEnabled(true);
    panel.tertiaryButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
      @Override
      public void dispatch() {
        // The marker file's presence means the reminder is switched off
        if (FileUtil.exists(AppDirs.getRootDir(SkinInstallActivity.this) + "/file/选择非适配系统皮肤提醒隐藏")) {
          FileUtil.delete(AppDirs.getRootDir(SkinInstallActivity.this) + "/file/选择非适配系统皮肤提醒隐藏");
          panel.tertiaryButton.setText("☐ 不再提示");
        } else {
          FileUtil.createFile(AppDirs.getRootDir(SkinInstallActivity.this) + "/file/选择非适配系统皮肤提醒隐藏");
          panel.tertiaryButton.setText("☑ 不再提示");
        } 
      }
    });
  }
  
  /**
   * Same rules as onAndroid912OptionTouch, except that with android13 false and an SDK below 33 an
   * existing marker file sets android13 true without the dialog. Example: SDK 30 with the marker
   * present gives android13 true; without it showIncompatDialog opens.
   */
  private boolean onAndroid13OptionTouch(MotionEvent event) {
    this.android13Option.setIndexCallback(new ListenerCallbacks.IndexCallback() {
      @Override
      public void dispatch(int i) {
        if (i == 8) {
          if (SkinInstallActivity.this.android13) {
            if (BuildInfo.SDK_INT >= 33) {
              if (FileUtil.exists(AppDirs.getRootDir(SkinInstallActivity.this) + "/file/选择非适配系统皮肤提醒隐藏")) {
                SkinInstallActivity.this.android13 = false;
              } else {
                SkinInstallActivity.this.showIncompatDialog();
              }
            } else {
              SkinInstallActivity.this.android13 = false;
            }
          } else if (!SkinInstallActivity.this.android13) {
            if (BuildInfo.SDK_INT < 33) {
              if (FileUtil.exists(AppDirs.getRootDir(SkinInstallActivity.this) + "/file/选择非适配系统皮肤提醒隐藏")) {
                SkinInstallActivity.this.android13 = true;
              } else {
                SkinInstallActivity.this.showIncompatDialog();
              }
            } else {
              SkinInstallActivity.this.android13 = true;
            }
          }
          SkinInstallActivity.this.refreshSelection();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex - 1, true);
        }
      }
    });
    return true;
  }
  
  /**
   * Flips quickSwitch; onThemeOptionTouch does the same for the other option of the row, so
   * touching either toggles between 速换 and 普通.
   */
  private boolean onStyleOptionTouch(MotionEvent event) {
    this.settingsKeyButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {
      @Override
      public void dispatch(int i) {
        // Index 8 toggles only when pageIndex is neither 4 nor 5. On those pages the tap is
        // ignored, while indexes 4 and 5 still page.
        if (i == 8 && SkinInstallActivity.this.pageIndex != 4 && SkinInstallActivity.this.pageIndex != 5) {
          if (SkinInstallActivity.this.quickSwitch) {
            SkinInstallActivity.this.quickSwitch = false;
          } else {
            SkinInstallActivity.this.quickSwitch = true;
          }
          SkinInstallActivity.this.refreshSelection();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex - 1, true);
        }
      }
    });
    return true;
  }
  
  /**
   * Same as onStyleOptionTouch, including the pages 4 and 5 exclusion.
   */
  private boolean onThemeOptionTouch(MotionEvent event) {
    this.miaoSwitchButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {
      @Override
      public void dispatch(int i) {
        if (i == 8 && SkinInstallActivity.this.pageIndex != 4 && SkinInstallActivity.this.pageIndex != 5) {
          if (SkinInstallActivity.this.quickSwitch) {
            SkinInstallActivity.this.quickSwitch = false;
          } else {
            SkinInstallActivity.this.quickSwitch = true;
          }
          SkinInstallActivity.this.refreshSelection();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex - 1, true);
        }
      }
    });
    return true;
  }
  
  /**
   * Flips fusionLayout, as onFusionLayoutTouch does; on pages 4 and 5 the summary always shows 经典
   * and index 8 is ignored.
   */
  private boolean onClassicLayoutTouch(MotionEvent event) {
    this.classicLayoutLabel.setIndexCallback(new ListenerCallbacks.IndexCallback() {
      @Override
      public void dispatch(int i) {
        if (i == 8 && SkinInstallActivity.this.pageIndex != 4 && SkinInstallActivity.this.pageIndex != 5) {
          if (SkinInstallActivity.this.fusionLayout) {
            SkinInstallActivity.this.fusionLayout = false;
          } else {
            SkinInstallActivity.this.fusionLayout = true;
          }
          SkinInstallActivity.this.refreshSelection();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex - 1, true);
        }
      }
    });
    return true;
  }
  
  /**
   * Same as onClassicLayoutTouch for the 融合布局 option.
   */
  private boolean onFusionLayoutTouch(MotionEvent event) {
    this.fusionLayoutLabel.setIndexCallback(new ListenerCallbacks.IndexCallback() {
      @Override
      public void dispatch(int i) {
        if (i == 8 && SkinInstallActivity.this.pageIndex != 4 && SkinInstallActivity.this.pageIndex != 5) {
          if (SkinInstallActivity.this.fusionLayout) {
            SkinInstallActivity.this.fusionLayout = false;
          } else {
            SkinInstallActivity.this.fusionLayout = true;
          }
          SkinInstallActivity.this.refreshSelection();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex - 1, true);
        }
      }
    });
    return true;
  }
  
  /**
   * Sets keepStroke false, shows the 保留：中文笔画输入 hint in inputBox for about two seconds and
   * refreshes; checkInputMethodEnabled leaves this hint alone, since it matches only the two
   * longer tip hints.
   */
  private boolean onChineseStrokeTouch(MotionEvent event) {
    this.chineseStrokeButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {
      @Override
      public void dispatch(int i) {
        if (i == 8 && SkinInstallActivity.this.pageIndex != 4 && SkinInstallActivity.this.pageIndex != 5) {
          SkinInstallActivity.this.keepStroke = false;
          SkinInstallActivity.this.inputBox.setHint("保留：中文笔画输入");
          SkinInstallActivity.this.inputBox.setVisible(true);
          SkinInstallActivity.this.refreshSelection();
          // Hide the tip again after two seconds
          new Thread(new Runnable() {
              @Override
              public void run() {
                try {
                  Thread.sleep(2000L);
                } catch (Exception exception) {
                  exception.printStackTrace();
                } 
                SkinInstallActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      SkinInstallActivity.this.inputBox.setVisible(false);
                    }
                  });
              }
            }).start();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex - 1, true);
        }
      }
    });
    return true;
  }
  
  /**
   * Mirrors onChineseStrokeTouch: sets keepStroke true and shows the 中文笔画改为：苗文输入 hint for about
   * two seconds.
   */
  private boolean onConvertMiaoTouch(MotionEvent event) {
    this.convertMiaoLabel.setIndexCallback(new ListenerCallbacks.IndexCallback() {
      @Override
      public void dispatch(int i) {
        if (i == 8 && SkinInstallActivity.this.pageIndex != 4 && SkinInstallActivity.this.pageIndex != 5) {
          SkinInstallActivity.this.keepStroke = true;
          SkinInstallActivity.this.inputBox.setHint("中文笔画改为：苗文输入");
          SkinInstallActivity.this.inputBox.setVisible(true);
          SkinInstallActivity.this.refreshSelection();
          // Hide the tip again after two seconds
          new Thread(new Runnable() {
              @Override
              public void run() {
                try {
                  Thread.sleep(2000L);
                } catch (Exception exception) {
                  exception.printStackTrace();
                } 
                SkinInstallActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      SkinInstallActivity.this.inputBox.setVisible(false);
                    }
                  });
              }
            }).start();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex - 1, true);
        }
      }
    });
    return true;
  }
  
  /**
   * Sets defaultSkin to 无 and shows 已关闭音效; installSkins has no case for 无, so packages then get no
   * copied or unpacked sound files.
   */
  private boolean onSoundOptionTouch(MotionEvent event) {
    this.noSoundButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {
      @Override
      public void dispatch(int i) {
        if (i == 8 && SkinInstallActivity.this.pageIndex != 4 && SkinInstallActivity.this.pageIndex != 5) {
          SkinInstallActivity.this.defaultSkin = "无";
          DialogHelper.showMessage(SkinInstallActivity.this, "已关闭音效", false);
          SkinInstallActivity.this.refreshSelection();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex - 1, true);
        }
      }
    });
    return true;
  }
  
  
  /**
   * Sets defaultSkin to 默认 and plays its sample once; on pages 4 and 5 index 8 is ignored.
   */
  private boolean onDefaultSoundTouch(MotionEvent event) {
    this.defaultSoundButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {
      @Override
      public void dispatch(int i) {
        if (i == 8 && SkinInstallActivity.this.pageIndex != 4 && SkinInstallActivity.this.pageIndex != 5) {
          SkinInstallActivity.this.defaultSkin = "默认";
          if (FileUtil.exists(AppDirs.getRootDir(SkinInstallActivity.this) + "/file/res/特补/音效/默认.ogg")) {
            SkinInstallActivity.this.soundPlayer.setLooping(false);
            SkinInstallActivity.this.soundPlayer.play(AppDirs.getRootDir(SkinInstallActivity.this) + "/file/res/特补/音效/默认.ogg", true);
          } else {
            // Sound file missing: unpack the bundled resource archive first
            FileUtil.copyAsset(SkinInstallActivity.this, "res", AppDirs.getRootDir(SkinInstallActivity.this) + "/file/res.zip");
            // The res asset is copied out as res.zip and unpacked into file/res, which holds the
            // 特补/音效 samples; res.zip is left in place here.
            ZipArchiver.unzipFile(AppDirs.getRootDir(SkinInstallActivity.this) + "/file/res.zip", AppDirs.getRootDir(SkinInstallActivity.this) + "/file/res");
            SkinInstallActivity.this.soundPlayer.setLooping(false);
            SkinInstallActivity.this.soundPlayer.play(AppDirs.getRootDir(SkinInstallActivity.this) + "/file/res/特补/音效/默认.ogg", true);
          } 
          SkinInstallActivity.this.refreshSelection();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentPage(SkinInstallActivity.this.pageIndex - 1, true);
        }
      }
    });
    return true;
  }

    /**
     * Same as onDefaultSoundTouch for 机械, with paths built from getStorageDir.
     */
    private boolean onExtraOptionTouch(MotionEvent event) {
        mechanicalSoundButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {
                @Override
                public void dispatch(int i) {
                    if (i == 8 && pageIndex != 4 && pageIndex != 5) {
                        defaultSkin = "机械";

                        // 音效: 机械，资源不存在时先解压资源包
                        if (FileUtil.exists(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg")) {
                            soundPlayer.setLooping(false);
                            soundPlayer.play(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", true);
                        } else {
                            FileUtil.copyAsset(SkinInstallActivity.this, "res", AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/res.zip");
                            ZipArchiver.unzipFile(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/res.zip", AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/res");
                            soundPlayer.setLooping(false);
                            soundPlayer.play(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", true);
                        }

                        refreshSelection();
                    } else if (i == 4) {
                        pager.setCurrentPage(pageIndex + 1, true);
                    } else if (i == 5) {
                        pager.setCurrentPage(pageIndex - 1, true);
                    }
                }
            });
        return true;
    }

    // 确认后删除已安装的皮肤
    private void onDeleteSkinClick() {
        // A new AlertHelper is built for each click; the callback given to setShowCallback
        // performs the deletion.
        AlertHelper alert = new AlertHelper(this);
        alert.setTitle("确认删除：");
        alert.setMessage("是否删除安装的皮肤？");
        alert.setPositiveText("删除");
        alert.setNegativeText("取消");
        alert.show();
        alert.setShowCallback(new AlertHelper.ShowCallback() {
                @Override
                public void dispatch() {
                    // The folder comes from the file i under the icon dir. java.io.File.listFiles
                    // returns null for a path that is not a readable folder, and the null check
                    // then ends the loop with nothing deleted.
                    String iPath = FileUtil.readText(AppDirs.getIconDir(SkinInstallActivity.this) + "/i", "UTF-8");
                    File[] listFiles = new File(iPath).listFiles();
                    for (int i = 0; listFiles != null && i < listFiles.length; i++) {
                        String findPath = FileUtils.getAbsolutePath(listFiles[i]);
                        // An entry is deleted when TextSearch.find finds 岂止版, MiaoUnicodegui07安卓13
                        // or MiaoUnicodebds安卓13 in its absolute path, which catches each such
                        // package and its demo copy of the same name.
                        if (TextSearch.find(findPath, "岂止版").length != 0 || TextSearch.find(findPath, "MiaoUnicodegui07安卓13").length != 0 || TextSearch.find(findPath, "MiaoUnicodebds安卓13").length != 0) {
                            FileUtil.delete(findPath);
                        }
                    }
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // After a 500 ms pause the toast appears and applyStyle re-checks the current
                    // page, which disables inputBoxButton once both the demo copy and the package
                    // are gone.
                    DialogHelper.showToast(SkinInstallActivity.this, "已删除", false);
                    applyStyle();
                }
            });
    }

    // 右加载
    private void onFileManagerClick() {
        // Reads the folder from the file i under the icon dir and drops its last character, the
        // trailing slash. Example: /storage/emulated/0/baidu/ime/skins/ becomes
        // /storage/emulated/0/baidu/ime/skins.
        String iPath = FileUtil.readText(AppDirs.getIconDir(this) + "/i", "UTF-8");
        launchIntent.putExtra("右加载路径", StringUtil.substringTo(iPath, StringMeasure.length(iPath) - 1));

        Intent intent = launchIntent;
        if (intent == null) {
            DialogHelper.newActivity(this, FileBrowserActivity.class);
        } else {
            DialogHelper.newActivity(this, FileBrowserActivity.class, intent);
        }
    }

    // 百度检测，启用方法，暂不提示
    private void checkBaiduInputMethod() {
        // With the package present, the ImportDialogPanel held by baiduInputDialog is created on
        // first use and refilled before each show; otherwise eventHost asks to go back and
        // install.
        if (AppInstaller.isInstalled(this, "com.baidu.input")) {
            ImportDialogPanel panel;
            if (baiduInputDialog.getContent() == null) {
                panel = new ImportDialogPanel(this);
            } else {
                panel = (ImportDialogPanel) baiduInputDialog.getContent();
            }
            baiduInputDialog.setContent(panel);
            showBaiduEnableDialog(panel);
            baiduInputDialog.show();
        } else {
            eventHost.setTitle("未安装 百度输入法：");
            eventHost.setMessage("是否返回安装输入法？");
            eventHost.setPositiveText("返回安装");
            eventHost.setNegativeText("取消");
            eventHost.show();
        }
    }

    /**
     * The first button launches the package, the second dismisses, and the third toggles the
     * 启用提示隐藏 marker file. Unlike populateDialog, the third button decides from its own label,
     * which this method resets to ☐ on each fill.
     */
    public void showBaiduEnableDialog(final ImportDialogPanel panel) {
        panel.titleView.setText("前往 百度输入法 启用皮肤");
        panel.methodLabel.setText("启用方法：");
        panel.previewImage.setImageResource(R.drawable.icon25);
        panel.firstButton.setText("去启用");
        panel.secondButton.setText("取消");
        panel.thirdButton.setText("☐ 不再提示");
        panel.firstButton.setClickable(true);
        panel.firstButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    DialogHelper.showToast(SkinInstallActivity.this, "正在打开百度输入法……", false);
                    AppInstaller.launchApp(SkinInstallActivity.this, "com.baidu.input");
                }
            });

        panel.secondButton.setClickable(true);
        panel.secondButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    baiduInputDialog.dismiss();
                }
            });
        panel.thirdButton.setClickable(true);
        panel.thirdButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    // Example: label ☐ creates the marker and shows ☑; label ☑ deletes it and
                    // shows ☐.
                    if (StringUtil.equals(panel.thirdButton.getText(), "☐ 不再提示")) {
                        FileUtil.createFile(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/启用提示隐藏");
                        panel.thirdButton.setText("☑ 不再提示");
                    } else {
                        FileUtil.delete(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/启用提示隐藏");
                        panel.thirdButton.setText("☐ 不再提示");
                    }
                }
            });
    }

    /**
     * Index 8 restores every option: the system option and the two Android 13 MiaoUnicode flags
     * follow the SDK, the four 岂止版 flags become true, and quickSwitch, fusionLayout, keepStroke
     * and 机械 return. Example: SDK 30 leaves four of six skins checked, so the select-all label
     * reads ☐ 全选.
     */
    private boolean onHelpTouch(MotionEvent event) {
        restoreDefaultsButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {
                @Override
                public void dispatch(int i) {
                    if (i == 8) {
                        // 判断安卓系统
                        if (BuildInfo.sdkInt < 33) {
                            android912Option.setText("☑ 安卓9-12");
                            android13Option.setText("☐ 安卓13+");
                            android13 = false;
                            installMiaoUnicodeBds = false;
                            installMiaoUnicodeGui07 = false;
                        } else {
                            android912Option.setText("☐ 安卓9-12");
                            android13Option.setText("☑ 安卓13+");
                            android13 = true;
                            installMiaoUnicodeBds = true;
                            installMiaoUnicodeGui07 = true;
                        }
                        quickSwitch = true;
                        fusionLayout = true;
                        keepStroke = true;
                        cyanChecked = true;
                        installMetalGrey = true;
                        installSimpleGrey = true;
                        installKeyBlack = true;
                        defaultSkin = "机械";

                        refreshItemState();
                        // initItems either repaints at once through refreshSelection when all
                        // previews exist, or extracts them and refreshes when done.
                        initItems();
                    } else if (i == 4) {
                        pager.setCurrentPage(pageIndex + 1, true);
                    } else if (i == 5) {
                        pager.setCurrentPage(pageIndex - 1, true);
                    }
                }
            });
        return true;
    }

    /**
     * Index 8 deletes the 预览图 and res folders under the storage dir, then finishes.
     */
    private boolean onExitTouch(MotionEvent event) {
        exitButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {
                @Override
                public void dispatch(int i) {
                    if (i == 8) {
                        FileUtil.delete(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/预览图");
                        FileUtil.delete(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/res");
                        finish();
                    } else if (i == 4) {
                        pager.setCurrentPage(pageIndex + 1, true);
                    } else if (i == 5) {
                        pager.setCurrentPage(pageIndex - 1, true);
                    }
                }
            });
        return true;
    }

    /**
     * Index 8 refuses when no skin is checked. Otherwise, unless the 安装非适配系统皮肤提醒隐藏 marker exists,
     * a system option that disagrees with the SDK opens showNotAdaptDialog instead of installing.
     * Example: SDK 34, android13 false, no marker gives the dialog; with the marker installSkins
     * runs directly.
     */
    private boolean onConfirmTouch(MotionEvent event) {
        confirmButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {
                @Override
                public void dispatch(int i) {
                    if (i == 8) {
                        if (!(cyanChecked || installMetalGrey || installSimpleGrey || installKeyBlack || installMiaoUnicodeBds || installMiaoUnicodeGui07)) {
                            DialogHelper.showToast(SkinInstallActivity.this, "未选择皮肤！！", false);
                        } else if (!FileUtil.exists(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/安装非适配系统皮肤提醒隐藏")) {
                            // 当前系统为安卓13+，并将要安装安卓9~12的皮肤
                            if (BuildInfo.sdkInt >= 33 && !android13) {
                                showNotAdaptDialog();
                            }
                            // 当前系统为安卓9~12，并将要安装安卓13+的皮肤
                            else if (BuildInfo.sdkInt < 33 && android13) {
                                showNotAdaptDialog();
                            } else {
                                installSkins();
                            }
                        } else {
                            installSkins();
                        }
                    } else if (i == 4) {
                        pager.setCurrentPage(pageIndex + 1, true);
                    } else if (i == 5) {
                        pager.setCurrentPage(pageIndex - 1, true);
                    }
                }
            });
        return true;
    }

    // 提示安装，不适配弹窗
    public final void showNotAdaptDialog() {
        // Shares dialogHolder's PathBarLayout with showIncompatDialog; fillNotAdaptDialog runs
        // before every show, so its texts and callbacks replace those set by populateDialog.
        PathBarLayout panel;
        if (dialogHolder.getContent() == null) {
            panel = new PathBarLayout(this);
        } else {
            panel = (PathBarLayout) dialogHolder.getContent();
        }
        dialogHolder.setContent(panel);
        fillNotAdaptDialog(panel);
        dialogHolder.show();
    }

    /**
     * The title and primary label depend on archiveMode, and the explanation on whether the SDK is
     * below 33.
     */
    public void fillNotAdaptDialog(final PathBarLayout panel) {
        if (!archiveMode) {
            panel.titleLabel.setText("是否安装：\n（皮肤 不适用于此设备！）");
            panel.primaryButton.setText("继续安装");
        } else {
            panel.titleLabel.setText("（皮肤 不适用于此设备！）");
            panel.primaryButton.setText("继续导入");
        }
        panel.titleLabel.setTextColor(0xff333333);
        panel.pathField.setTextColor(0xff333333);
        panel.secondaryButton.setText("取消");

        panel.tertiaryButton.setText("☐ 不再提示");
        // 按系统版本说明所选皮肤会导致的苗文错位
        if (BuildInfo.sdkInt < 33) {
            panel.pathField.setText("您的设备系统为：安卓Android" + AndroidVersion.getVersionName() + "\n\n不适用“安卓13+ 皮肤”，继续使用将导致输入以下苗文时变成括号（ ）里面的苗文：\n \ud81b\udf2f →（\ud81b\udf2e）\n \ud81b\udf30 →（\ud81b\udf2f）\n \ud81b\udf2e →（\ud81b\udf2d）\n \ud81b\udf2d →（\ud81b\udf2c）\n然而，输入的这些错误苗文 发送到新版安卓Android13或更高系统设备中能正常显示。");
        } else {
            panel.pathField.setText("您的设备系统为：安卓Android" + AndroidVersion.getVersionName() + "\n\n不适用“安卓9-12 皮肤”，继续使用将导致输入以下苗文时变成括号（ ）里面的苗文：\n \ud81b\udf2e →（\ud81b\udf2f）\n \ud81b\udf2f →（\ud81b\udf30）\n \ud81b\udf2d →（\ud81b\udf2e）\n \ud81b\udf2c →（\ud81b\udf2d）\n然而，输入的这些错误苗文 发送到旧版安卓Android9-12系统设备中能正常显示。");
        }
        // 创建确定点击事件
        panel.primaryButton.setClickable(true);
        panel.primaryButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    // installSkins only starts a worker thread and returns, so the dialog closes
                    // right away while the loading dialog shows progress.
                    installSkins();
                    dialogHolder.dismiss();
                }
            });
        // 创建取消点击事件
        panel.secondaryButton.setClickable(true);
        panel.secondaryButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    dialogHolder.dismiss();
                }
            });
        panel.tertiaryButton.setClickable(true);
        panel.tertiaryButton.setClickCallback(new ListenerCallbacks.ClickCallback() {
                @Override
                public void dispatch() {
                    // This tertiary button decides from the marker file itself, so repeated taps
                    // alternate between creating and deleting it.
                    if (FileUtil.exists(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/安装非适配系统皮肤提醒隐藏")) {
                        FileUtil.delete(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/安装非适配系统皮肤提醒隐藏");
                        panel.tertiaryButton.setText("☐ 不再提示");
                    } else {
                        FileUtil.createFile(AppDirs.getStorageDir(SkinInstallActivity.this) + "/file/安装非适配系统皮肤提醒隐藏");
                        panel.tertiaryButton.setText("☑ 不再提示");
                    }
                }
            });
    }

    // 开始测试皮肤
    private boolean onInputBoxTouch(MotionEvent event) {
        // Index 8 with the tip box hidden: if the package is present, the box is shown with its
        // tip hint, the button reads 关闭输入框, and installPath + .bds goes to InputMethodOpener; if
        // not, eventHost asks to install. With the box shown, checkInputMethodEnabled restores the
        // button's label.
        inputBoxButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {
                @Override
                public void dispatch(int i) {
                    if (i == 8) {
                        // 输入框未显示时，检查是否已安装百度输入法
                        if (!inputBox.isVisible()) {
                            if (AppInstaller.isInstalled(SkinInstallActivity.this, "com.baidu.input")) {
                                inputBoxButton.setText("关闭输入框");
                                inputBox.setFocusable(true);
                                inputBox.setHint("提示：\n\n用“百度输入法”打开\n⇩\n点击：应用\n⇩\n点这里：试用皮肤\n");
                                inputBox.setMultiLine(true);
                                inputBox.setInputType(-1);
                                inputBox.setMaxLength(11);
                                inputBox.setEnabled(true);
                                inputBox.setVisible(true);
                                closeButton.setVisible(true);

                                // 直接打开测试输入法
                                InputMethodOpener.open(SkinInstallActivity.this, installPath + ".bds");
                            } else {
                                eventHost.setTitle("未安装 百度输入法：");
                                eventHost.setMessage("是否返回安装输入法？");
                                eventHost.setPositiveText("返回安装");
                                eventHost.setNegativeText("取消");
                                eventHost.show();
                            }
                        } else {
                            checkInputMethodEnabled();
                        }
                    } else if (i == 4) {
                        pager.setCurrentPage(pageIndex + 1, true);
                    } else if (i == 5) {
                        pager.setCurrentPage(pageIndex - 1, true);
                    }
                }
            });
        return true;
    }

	/**
	 * checkInputMethodEnabled disables inputBox and closeButton when a tip hint is set; the box
	 * itself stays visible.
	 */
	private void onExitClick() {
		checkInputMethodEnabled();
	}

    // 提示去下载输入法后关闭本页
	private void exitToDownload() {
        // Creates the 去下载输入法 file by appending that name to getAppDir's text, then closes the
        // screen.
        FileUtil.createFile(AppDirs.getAppDir(this)+"去下载输入法");
			finish();
	}

    private void onLoadingHide(){
        eventHost.hide();
    }


    // 输入框显示使用提示时，更新按钮文字并禁用输入框和关闭按钮
	public final void checkInputMethodEnabled() {
				// StringUtil.contains must find the whole tip text, so only the hints set by
				// onInputBoxTouch, onPagerTouch and onImportComplete qualify; the short stroke
				// hints do not. The button label is then reset to the wording for the current
				// mode.
				if(StringUtil.contains(inputBox.getHint(),"提示：\n\n用“百度输入法”打开\n⇩\n点击：应用\n⇩\n点这里：试用皮肤\n")
					   || StringUtil.contains(inputBox.getHint(),"提示：\n\n导入皮肤后\n⇩\n点击：应用\n⇩\n点这里：试用皮肤\n")){
                    if(!archiveMode)
						inputBoxButton.setText("已安装\n打开使用");
					else
						inputBoxButton.setText("已创建\n打开使用");
					inputBox.setEnabled(false);
					closeButton.setEnabled(false);
					inputBox.hideKeyboard();
				}			
	}

    /**
     * Checks that all 36 preview images exist: eight per 岂止版 skin, two systems by two layouts by
     * plain and 速换, plus four MiaoUnicode images. If all are present it refreshes at once;
     * otherwise it rebuilds the preview tree on a worker thread behind the loading dialog.
     */
    public final void initItems(){
        String view_path=AppDirs.getAppDir(this)+"/file/预览图/";
        String fusion9Prefix=view_path+"Android9融合/岂止版-";
        String classic9Prefix=view_path+"Android9经典/岂止版-";
        String fusion13Prefix=view_path+"Android13融合/岂止版-";
        String classic13Prefix=view_path+"Android13经典/岂止版-";
        String otherSkinsPrefix=view_path+"其它皮肤/";

        if(
                FileUtil.exists(fusion9Prefix+"青云白（苗文）/demo.png")
                        && FileUtil.exists(classic9Prefix+"青云白（苗文）/demo.png")
                        && FileUtil.exists(fusion13Prefix+"青云白（苗文）/demo.png")
                        && FileUtil.exists(classic13Prefix+"青云白（苗文）/demo.png")
                        && FileUtil.exists(fusion9Prefix+"青云白（苗文）速换/demo.png")
                        && FileUtil.exists(classic9Prefix+"青云白（苗文）速换/demo.png")
                        && FileUtil.exists(fusion13Prefix+"青云白（苗文）速换/demo.png")
                        && FileUtil.exists(classic13Prefix+"青云白（苗文）速换/demo.png")

                        && FileUtil.exists(fusion9Prefix+"金属灰（苗文）/demo.png")
                        && FileUtil.exists(classic9Prefix+"金属灰（苗文）/demo.png")
                        && FileUtil.exists(fusion13Prefix+"金属灰（苗文）/demo.png")
                        && FileUtil.exists(classic13Prefix+"金属灰（苗文）/demo.png")
                        && FileUtil.exists(fusion9Prefix+"金属灰（苗文）速换/demo.png")
                        && FileUtil.exists(classic9Prefix+"金属灰（苗文）速换/demo.png")
                        && FileUtil.exists(fusion13Prefix+"金属灰（苗文）速换/demo.png")
                        && FileUtil.exists(classic13Prefix+"金属灰（苗文）速换/demo.png")

                        && FileUtil.exists(fusion9Prefix+"简灰色（苗文）/demo.png")
                        && FileUtil.exists(classic9Prefix+"简灰色（苗文）/demo.png")
                        && FileUtil.exists(fusion13Prefix+"简灰色（苗文）/demo.png")
                        && FileUtil.exists(classic13Prefix+"简灰色（苗文）/demo.png")
                        && FileUtil.exists(fusion9Prefix+"简灰色（苗文）速换/demo.png")
                        && FileUtil.exists(classic9Prefix+"简灰色（苗文）速换/demo.png")
                        && FileUtil.exists(fusion13Prefix+"简灰色（苗文）速换/demo.png")
                        && FileUtil.exists(classic13Prefix+"简灰色（苗文）速换/demo.png")

                        && FileUtil.exists(fusion9Prefix+"机键黑（苗文）/demo.png")
                        && FileUtil.exists(classic9Prefix+"机键黑（苗文）/demo.png")
                        && FileUtil.exists(fusion13Prefix+"机键黑（苗文）/demo.png")
                        && FileUtil.exists(classic13Prefix+"机键黑（苗文）/demo.png")
                        && FileUtil.exists(fusion9Prefix+"机键黑（苗文）速换/demo.png")
                        && FileUtil.exists(classic9Prefix+"机键黑（苗文）速换/demo.png")
                        && FileUtil.exists(fusion13Prefix+"机键黑（苗文）速换/demo.png")
                        && FileUtil.exists(classic13Prefix+"机键黑（苗文）速换/demo.png")

                   && FileUtil.exists(otherSkinsPrefix+"MiaoUnicodegui07/demo.png")
                   && FileUtil.exists(otherSkinsPrefix+"MiaoUnicodebds/demo.png")
                  && FileUtil.exists(otherSkinsPrefix+"MiaoUnicodegui07安卓13/demo.png")
                  && FileUtil.exists(otherSkinsPrefix+"MiaoUnicodebds安卓13/demo.png")

        ){
            refreshSelection();
        }else{

            try{
                loadingDialog.setMessage("准备中……");
                loadingDialog.show();

                    new Thread(new Runnable() {@Override
                    public void run() {

                        // An exception in any step here skips every later step; the catch below
                        // closes the dialog, refreshes the list and reports the error.
                        try{
                        // The whole preview tree is deleted first, so the checks above pass again
                        // only through this run's extraction.
                        FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图");

                        FileUtil.copyAsset(SkinInstallActivity.this,"res",AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res.zip");

                        // res.zip goes into file/res; its Android9 and Android13 archives, in both
                        // the root and 经典布局, then fill the four 融合 and 经典 folders that the checks
                        // read.
                        ZipArchiver.unzipFile(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res.zip", AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res");
		    	//融合布局
                        ZipArchiver.unzipFile(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res/Android9.zip", AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/Android9融合");
                        ZipArchiver.unzipFile(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res/Android13.zip", AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/Android13融合");
		    	//经典布局
                        ZipArchiver.unzipFile(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res/经典布局/Android9.zip", AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/Android9经典");
                        ZipArchiver.unzipFile(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res/经典布局/Android13.zip", AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/Android13经典");
		    	//其它皮肤
                        FileUtil.makeDirs(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds");
                        ZipArchiver.unzipFile(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res/特补/其它皮肤/MiaoUnicodebds.bds", AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds");
                        FileUtil.makeDirs(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07");
                        ZipArchiver.unzipFile(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res/特补/其它皮肤/MiaoUnicodegui07.bds", AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07");

                        FileUtil.makeDirs(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds安卓13");
                        ZipArchiver.unzipFile(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res/特补/其它皮肤/MiaoUnicodebds安卓13.bds", AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds安卓13");
                        FileUtil.makeDirs(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07安卓13");
                        ZipArchiver.unzipFile(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res/特补/其它皮肤/MiaoUnicodegui07安卓13.bds", AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07安卓13");
                            // The loading dialog is dismissed and the screen refreshed as soon as
                            // the previews exist; the cleanup below continues on the worker
                            // afterwards.
                            runOnUiThread(new Runnable() {@Override
                          public void run() {
                                loadingDialog.dismiss();
                                refreshSelection();
                                }});

		    	//预览图就绪后清理解压出的多余目录和临时文件
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds/res");
	    		try {
                    // Each delete is followed by a 50 ms pause; an interrupted pause prints its
                    // stack trace and the deletes continue.
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
                FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds/land");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds/port");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07/res");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07/land");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07/port");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
		    	
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds安卓13/res");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
                FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds安卓13/land");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodebds安卓13/port");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07安卓13/res");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07安卓13/land");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
		    	FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/预览图/其它皮肤/MiaoUnicodegui07安卓13/port");
	    		
	    		// file/res and res.zip go last, so of the unpacked resources only the preview tree
	    		// remains.
	    		FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res");
	    		try {
                    Thread.sleep(50);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
	    		FileUtil.delete(AppDirs.getAppDir(SkinInstallActivity.this)+"/file/res.zip");
                        }catch (Exception ep)
                        {ep.printStackTrace();
                            // A failure anywhere in the worker still dismisses the dialog and
                            // refreshes, then reports the error.
                            runOnUiThread(new Runnable() {@Override
                          public void run() {
                                loadingDialog.dismiss();
                                refreshSelection();
                                DialogHelper.showMessage(SkinInstallActivity.this,"加载预览图 错误！！",false);
                                }});}
                    	}}).start();

                        }catch (Exception ep)
                        {loadingDialog.dismiss();
                                refreshSelection();
					DialogHelper.showMessage(this,"加载预览图 错误！！",false);}

        }
    }
	/**
	 * Outside archive mode each title gets ☑ or ☐ from its flag; in archive mode the titles are
	 * plain names. Example: installMetalGrey false gives the second title ☐ 金属灰.
	 */
	public final void refreshItemState() {
		String cyanLabel,metalGreyLabel,simpleGreyLabel,keyBlackLabel,bdsLabel,gui07Label;
		if(!archiveMode){
			cyanLabel = cyanChecked ? "☑ 青云白" : "☐ 青云白";
			metalGreyLabel = installMetalGrey ? "☑ 金属灰" : "☐ 金属灰";
			simpleGreyLabel = installSimpleGrey ? "☑ 简灰色" : "☐ 简灰色";
			// The 机键黑 box follows installKeyBlack, and the MiaoUnicodebds box follows installMiaoUnicodeBds.
			keyBlackLabel = installKeyBlack ? "☑ 机键黑" : "☐ 机键黑";
			bdsLabel = installMiaoUnicodeBds ? "☑ MiaoUnicodebds" : "☐ MiaoUnicodebds";
			gui07Label = installMiaoUnicodeGui07 ? "☑ MiaoUnicodegui07" : "☐ MiaoUnicodegui07";
		}else{
			cyanLabel = "青云白";
			metalGreyLabel = "金属灰";
			simpleGreyLabel = "简灰色";
			keyBlackLabel= "机键黑";
			bdsLabel = "MiaoUnicodebds";
			gui07Label = "MiaoUnicodegui07";
		}
		skinNames=StringListUtils.toArrayList(new String[]{cyanLabel,metalGreyLabel,simpleGreyLabel,keyBlackLabel,bdsLabel,gui07Label});
        headerBar.setPager(pager);
        headerBar.setTitles(skinNames);
	}
	

	
	

	public final void refreshSelection()
	{
		// checkInputMethodEnabled runs first, so every refresh while a tip hint is set resets
		// inputBoxButton's label and disables inputBox and closeButton.
		checkInputMethodEnabled();

		// The select-all label is ☑ only when all six flags are true; onFirstButtonClick reads
		// this label to decide its action.
		if(cyanChecked && installMetalGrey && installSimpleGrey && installKeyBlack && installMiaoUnicodeBds && installMiaoUnicodeGui07)
		{
			selectAllButton.setText("☑ 全选");
		}
		else
		{
			selectAllButton.setText("☐ 全选");
		}
		String android=null;
		// Each option pair below follows one flag: the chosen option gets ☑ and 0xFFE94220, the
		// other ☐ and 0xFF333333, and the flag contributes one part to the summary.
		if(android13)
		{
			android912Option.setText("☐ 安卓9-12");
			android13Option.setText("☑ 安卓13+");
			android912Option.setTextColor(0xFF333333);
			android13Option.setTextColor(0xFFE94220);
			android="安卓13";
		}
		else
		{
			android912Option.setText("☑ 安卓9-12");
			android13Option.setText("☐ 安卓13+");
			android912Option.setTextColor(0xFFE94220);
			android13Option.setTextColor(0xFF333333);
			android="安卓9";
		}
		String import_="";
		if(quickSwitch)
		{
			settingsKeyButton.setText("☐ 设置按键");
			miaoSwitchButton.setText("☑ 苗文切换");
			settingsKeyButton.setTextColor(0xFF333333);
			miaoSwitchButton.setTextColor(0xFFE94220);
			import_="速换";
		}
		else
		{
			settingsKeyButton.setText("☑ 设置按键");
			miaoSwitchButton.setText("☐ 苗文切换");
			settingsKeyButton.setTextColor(0xFFE94220);
			miaoSwitchButton.setTextColor(0xFF333333);
			import_="普通";
		}
		String layout=null;
		if(fusionLayout)
		{
			classicLayoutLabel.setText("☐ 经典布局");
			fusionLayoutLabel.setText("☑ 融合布局");
			classicLayoutLabel.setTextColor(0xFF333333);
			fusionLayoutLabel.setTextColor(0xFFE94220);
			layout="融合";
		}
		else
		{
			classicLayoutLabel.setText("☑ 经典布局");
			fusionLayoutLabel.setText("☐ 融合布局");
			classicLayoutLabel.setTextColor(0xFFE94220);
			fusionLayoutLabel.setTextColor(0xFF333333);
			layout="经典";
		}
		String chinese=null;
		if(keepStroke)
		{
			chineseStrokeButton.setText("☐ 保留笔画");
			convertMiaoLabel.setText("☑ 改为苗文");
			chineseStrokeButton.setTextColor(0xFF333333);
			convertMiaoLabel.setTextColor(0xFFE94220);
			chinese="笔苗";
		}
		else
		{
			chineseStrokeButton.setText("☑ 保留笔画");
			convertMiaoLabel.setText("☐ 改为苗文");
			chineseStrokeButton.setTextColor(0xFFE94220);
			convertMiaoLabel.setTextColor(0xFF333333);
			chinese="笔中";
		}
		// Pages 4 and 5 show only the system part with a fixed 经典, for example 石（安卓13-经典） on page
		// 4 with android13 true; the sound labels are repainted only on pages 0 to 3.
		if(pageIndex==4)
		{
			selectCheckBox.setText("石（"+android+"-经典）");
		}
		else if(pageIndex==5)
		{
			selectCheckBox.setText("规（"+android+"-经典）");
		}
		else
		{
			// Example: quickSwitch true, android13 false, fusionLayout true, keepStroke true
			// gives "速换（安卓9-融合-笔苗）".
			selectCheckBox.setText(import_+"（"+android+"-"+layout+"-"+chinese+"）");
			// A defaultSkin outside the three cases leaves the sound labels as they were.
			switch (defaultSkin){
				case "无":
				noSoundButton.setText("☑ 无音效");
				defaultSoundButton.setText("☐ 默认");
				mechanicalSoundButton.setText("☐ 机械");
				noSoundButton.setTextColor(0xFFE94220);
				defaultSoundButton.setTextColor(0xFF333333);
				mechanicalSoundButton.setTextColor(0xFF333333);
				break;
				case "默认":
				noSoundButton.setText("☐ 无音效");
				defaultSoundButton.setText("☑ 默认");
				mechanicalSoundButton.setText("☐ 机械");
				noSoundButton.setTextColor(0xFF333333);
				defaultSoundButton.setTextColor(0xFFE94220);
				mechanicalSoundButton.setTextColor(0xFF333333);
				break;
				case "机械":
				noSoundButton.setText("☐ 无音效");
				defaultSoundButton.setText("☐ 默认");
				mechanicalSoundButton.setText("☑ 机械");
				noSoundButton.setTextColor(0xFF333333);
				defaultSoundButton.setTextColor(0xFF333333);
				mechanicalSoundButton.setTextColor(0xFFE94220);
				break;
			}
		}
		// The summary colour is reset here; pages 4 and 5 grey it again further down.
		selectCheckBox.setTextColor(0xFF333333);
		selectCheckBox.setTextSize(10);
		if(!archiveMode){
			// The skin folder named in the i file is shown without its first 20 characters
			// (/storage/emulated/0/).
			optionHeaderLabel.setText("安装目录：\n手机存储/" + StringUtil.substringFrom(FileUtil.readText(AppDirs.getSkinDir(this)+"/i","UTF-8"),20) + "\n");
		}else{
			optionHeaderLabel.setText("存档目录：\n手机存储/" + StringUtil.substringFrom(FileUtil.readText(AppDirs.getSkinDir(this)+"/i","UTF-8"),20) + "\n");
		}
		optionHeaderLabel.setTextColor(0xFF333333);
		// Both dividers return to 0x77333333 on each refresh; page 0 then dims dividerBottom,
		// which pages back, and page 5 dims dividerTop, which pages forward, to 0x33333333.
		dividerBottom.setTextColor(0x77333333);
		dividerTop.setTextColor(0x77333333);
		// Pages 0 to 3 pick one of eight previews from android13, quickSwitch and fusionLayout;
		// keepStroke does not change the image. Example: page 1 with android13 false,
		// quickSwitch true and fusionLayout false loads root +
		// "/file/预览图/Android9经典/岂止版-金属灰（苗文）速换/demo.png".
		if(pageIndex==0){
			dividerBottom.setTextColor(0x33333333);
			if(android13){
				if(quickSwitch){
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-青云白（苗文）速换/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-青云白（苗文）速换/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-青云白（苗文）速换/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-青云白（苗文）速换/demo.png";
					}
				}else{
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-青云白（苗文）/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-青云白（苗文）/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-青云白（苗文）/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-青云白（苗文）/demo.png";
					}
				}
			}else{
				if(quickSwitch){
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-青云白（苗文）速换/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-青云白（苗文）速换/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-青云白（苗文）速换/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-青云白（苗文）速换/demo.png";
					}
				}else{
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-青云白（苗文）/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-青云白（苗文）/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-青云白（苗文）/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-青云白（苗文）/demo.png";
					}
				}
			}
			// The image is kept either way; an unchecked page shows it at alpha 100 and unchecks
			// backButton.
			if(cyanChecked)
			{
				backButton.setChecked(true);
				previewView.setAlpha(255);
			}
			else
			{
				backButton.setChecked(false);
				previewView.setAlpha(100);
			} 
		}
		else if(pageIndex==1)
		{
			if(android13){
				if(quickSwitch){
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-金属灰（苗文）速换/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-金属灰（苗文）速换/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-金属灰（苗文）速换/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-金属灰（苗文）速换/demo.png";
					}
				}else{
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-金属灰（苗文）/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-金属灰（苗文）/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-金属灰（苗文）/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-金属灰（苗文）/demo.png";
					}
				}
			}else{
				if(quickSwitch){
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-金属灰（苗文）速换/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-金属灰（苗文）速换/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-金属灰（苗文）速换/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-金属灰（苗文）速换/demo.png";
					}
				}else{
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-金属灰（苗文）/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-金属灰（苗文）/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-金属灰（苗文）/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-金属灰（苗文）/demo.png";
					}
				}
			}
			if(installMetalGrey)
			{
				backButton.setChecked(true);
				previewView.setAlpha(255);
			}
			else
			{
				backButton.setChecked(false);
				previewView.setAlpha(100);
			} 
		}
		else if(pageIndex==2)
		{
			if(android13){
				if(quickSwitch){
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-简灰色（苗文）速换/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-简灰色（苗文）速换/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-简灰色（苗文）速换/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-简灰色（苗文）速换/demo.png";
					}
				}else{
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-简灰色（苗文）/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-简灰色（苗文）/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-简灰色（苗文）/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-简灰色（苗文）/demo.png";
					}
				}
			}else{
				if(quickSwitch){
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-简灰色（苗文）速换/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-简灰色（苗文）速换/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-简灰色（苗文）速换/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-简灰色（苗文）速换/demo.png";
					}
				}else{
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-简灰色（苗文）/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-简灰色（苗文）/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-简灰色（苗文）/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-简灰色（苗文）/demo.png";
					}
				}
			}
			if(installSimpleGrey)
			{
				backButton.setChecked(true);
				previewView.setAlpha(255);
			}
			else
			{
				backButton.setChecked(false);
				previewView.setAlpha(100);
			} 
		}
		else if(pageIndex==3)
		{
			if(android13){
				if(quickSwitch){
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-机键黑（苗文）速换/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-机键黑（苗文）速换/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-机键黑（苗文）速换/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-机键黑（苗文）速换/demo.png";
					}
				}else{
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-机键黑（苗文）/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-机键黑（苗文）/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-机键黑（苗文）/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-机键黑（苗文）/demo.png";
					}
				}
			}else{
				if(quickSwitch){
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-机键黑（苗文）速换/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-机键黑（苗文）速换/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-机键黑（苗文）速换/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-机键黑（苗文）速换/demo.png";
					}
				}else{
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-机键黑（苗文）/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-机键黑（苗文）/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-机键黑（苗文）/demo.png");
						previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-机键黑（苗文）/demo.png";
					}
				}
			}
			if(installKeyBlack)
			{
				backButton.setChecked(true);
				previewView.setAlpha(255);
			}
			else
			{
				backButton.setChecked(false);
				previewView.setAlpha(100);
			} 
		}
		else if(pageIndex==4)
		{
			// Layout and sound options do not apply to this skin; grey them out
			selectCheckBox.setTextColor(0x77333333);
			settingsKeyButton.setTextColor(0x77333333);
			miaoSwitchButton.setTextColor(0x77333333);
			classicLayoutLabel.setTextColor(0x77333333);
			fusionLayoutLabel.setTextColor(0x77333333);
			chineseStrokeButton.setTextColor(0x77333333);
			convertMiaoLabel.setTextColor(0x77333333);
			noSoundButton.setTextColor(0x77333333);
			defaultSoundButton.setTextColor(0x77333333);
			mechanicalSoundButton.setTextColor(0x77333333);
			
			// Only android13 picks the image here, from 其它皮肤; quickSwitch and fusionLayout have no
			// effect on it.
			if(android13){
				previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/其它皮肤/MiaoUnicodebds安卓13/demo.png");
				previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/其它皮肤/MiaoUnicodebds安卓13/demo.png";
				if(installMiaoUnicodeBds)
				{
					backButton.setChecked(true);
					previewView.setAlpha(255);
				}
				else
				{
					backButton.setChecked(false);
					previewView.setAlpha(100);
				}
			}else{
				previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/其它皮肤/MiaoUnicodebds/demo.png");
				previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/其它皮肤/MiaoUnicodebds/demo.png";
				if(installMiaoUnicodeBds)
				{
					backButton.setChecked(true);
					previewView.setAlpha(255);
				}
				else
				{
					backButton.setChecked(false);
					previewView.setAlpha(100);
				}
			}
		}
		else if(pageIndex==5)
		{
			dividerTop.setTextColor(0x33333333);
			// Layout and sound options do not apply to this skin; grey them out
			selectCheckBox.setTextColor(0x77333333);
			settingsKeyButton.setTextColor(0x77333333);
			miaoSwitchButton.setTextColor(0x77333333);
			classicLayoutLabel.setTextColor(0x77333333);
			fusionLayoutLabel.setTextColor(0x77333333);
			chineseStrokeButton.setTextColor(0x77333333);
			convertMiaoLabel.setTextColor(0x77333333);
			noSoundButton.setTextColor(0x77333333);
			defaultSoundButton.setTextColor(0x77333333);
			mechanicalSoundButton.setTextColor(0x77333333);
			
			// As on page 4, only android13 chooses the image; installMiaoUnicodeGui07 sets the selection state.
			if(android13){
				previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/其它皮肤/MiaoUnicodegui07安卓13/demo.png");
				previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/其它皮肤/MiaoUnicodegui07安卓13/demo.png";
				
				if(installMiaoUnicodeGui07)
				{
					backButton.setChecked(true);
					previewView.setAlpha(255);
				}
				else
				{
					backButton.setChecked(false);
					previewView.setAlpha(100);
				}
			}else{
				previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/其它皮肤/MiaoUnicodegui07/demo.png");
				previewPath=AppDirs.getSkinRoot(this)+"/file/预览图/其它皮肤/MiaoUnicodegui07/demo.png";
				if(installMiaoUnicodeGui07)
				{
					backButton.setChecked(true);
					previewView.setAlpha(255);
				}
				else
				{
					backButton.setChecked(false);
					previewView.setAlpha(100);
				}
			}
		}
		// applyStyle comes last because installFromPath compares against the previewPath just set.
		applyStyle();
	}

    public final void applyStyle() {
        // The target folder comes from the file i under the data dir; file names are appended
        // directly, relying on its trailing slash.
        String i_path = FileUtil.readText(AppDirs.getDataDir(this) + "/i", "UTF-8");
        String fileName = "";
        if (pageIndex == 0) {
            fileName = "岂止版-青云白（苗文）";
        } else if (pageIndex == 1) {
            fileName = "岂止版-金属灰（苗文）";
        } else if (pageIndex == 2) {
            fileName = "岂止版-简灰色（苗文）";
        } else if (pageIndex == 3) {
            fileName = "岂止版-机键黑（苗文）";
        } else if (pageIndex == 4) {
            if (android13) {
                fileName = "MiaoUnicodebds安卓13";
            } else {
                fileName = "MiaoUnicodebds";
            }
        } else if (pageIndex == 5) {
            if (android13) {
                fileName = "MiaoUnicodegui07安卓13";
            } else {
                fileName = "MiaoUnicodegui07";
            }
        }
        // Pages 0 to 3 add 速换 when quickSwitch is true; pages 4 and 5 never do. Example: target
        // /storage/emulated/0/baidu/ime/skins/, page 1 and quickSwitch true give
        // /storage/emulated/0/baidu/ime/skins/岂止版-金属灰（苗文）速换.
        if (quickSwitch && (pageIndex != 4 && pageIndex != 5)) {
            installPath = i_path + fileName + "速换";
        } else if (!quickSwitch && (pageIndex != 4 && pageIndex != 5)) {
            installPath = i_path + fileName;
        } else if (pageIndex == 4 || pageIndex == 5) {

            installPath = i_path + fileName;
        } else {
            DialogHelper.showMessage(this, "判断皮肤是否安装时错误！！", false);
        }
        // The label is reset first; the checks below only enable or disable the button.
        if(!archiveMode){
            inputBoxButton.setText("已安装\n打开使用");
        }else{
            inputBoxButton.setText("已创建\n打开使用");
        }
        // installPath without extension is the demo.png copy that installSkins writes beside each
        // package. If only the package exists, its demo.png entry is extracted to that path before
        // the comparison; a package without one is reported and the button disabled.
        if (FileUtil.exists(installPath)) {
            installFromPath(installPath, previewPath);
        } else if (!FileUtil.exists(installPath) && FileUtil.exists(installPath + ".bds")) {
            if (ZipFileUtils.hasEntry(installPath + ".bds", "demo.png")) {
                FileUtil.delete(installPath);
                ZipArchiver.extractEntry(installPath + ".bds", "demo.png", installPath);
                installFromPath(installPath, previewPath);
            } else {
                inputBoxButton.setEnabled(false);
                DialogHelper.showMessage(this, "错误！！无皮肤预览图", false);
            }
        } else {
            inputBoxButton.setEnabled(false);
        }
    }

    /**
     * Enables inputBoxButton only when the demo copy at installPath has the same MD5 as
     * previewPath, so the installed variant matches the options shown, and installPath + .bds
     * exists. Pages 4 and 5 need nothing more; pages 0 to 3 also need a qizh entry whose text
     * agrees with keepStroke.
     */
    public final void installFromPath(String installPath, String previewPath) {
        if (StringUtil.equals(FileUtil.md5(previewPath), FileUtil.md5(installPath))) {
            if (FileUtil.exists(installPath + ".bds")) {

                if (pageIndex == 4 || pageIndex == 5) {
                    // 将皮肤切换按钮变为可按状态
                    inputBoxButton.setEnabled(true);
                } else {
                    // qizh holds the string installSkins wrote, such as （安卓9-融合-笔苗）. Example: that
                    // text with keepStroke true enables the button and with keepStroke false
                    // disables it; （安卓9-融合-笔中） does the reverse.
                    if (ZipFileUtils.hasEntry(installPath + ".bds", "qizh")) {
                        String content = "";
                        // The fixed cache path is cleared before extraction and again after
                        // reading.
                        FileUtil.delete("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/qizh");
                        ZipArchiver.extractEntry(installPath + ".bds", "qizh",
                                "/storage/emulated/0/Android/data/fenvarex.mwpf/cache/qizh");
                        content = FileUtil.readText("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/qizh", "UTF-8");
                        String[] v = TextSearch.findAll(content, "笔苗");
                        if (v.length != 0) {
                            if (keepStroke) {
                                // 将皮肤切换按钮变为可按状态
                                inputBoxButton.setEnabled(true);
                            } else {
                                inputBoxButton.setEnabled(false);
                            }
                        } else {
                            if (!keepStroke) {
                                // 将皮肤切换按钮变为可按状态
                                inputBoxButton.setEnabled(true);
                            } else {
                                inputBoxButton.setEnabled(false);
                            }
                        }
                        FileUtil.delete("/storage/emulated/0/Android/data/fenvarex.mwpf/cache/qizh");
                    } else {
                        inputBoxButton.setEnabled(false);
                    }
                }
            } else {
                inputBoxButton.setEnabled(false);
            }
        } else {
            inputBoxButton.setEnabled(false);
        }
    }

    // 安装选中的皮肤；导入模式下只制作当前页对应的皮肤
    public final void installSkins() {
        // Runs the build on one worker thread: unpack res if needed, unpack the base layout, then
        // for each checked 岂止版 skin layer archives into its folder, write qizh, zip it into pf and
        // move it into stableDir, and copy each checked MiaoUnicode package. Success needs no
        // exception and at least one known package in stableDir.
        try {
            // stableDir is read from the file i under the internal dir; package names are appended
            // directly to it.
            String stableDir = FileUtil.readText(AppDirs.internalDir(SkinInstallActivity.this) + "/i", "UTF-8");
            loadingDialog.setPositiveText("隐藏");
            loadingDialog.setMessage("准备中……");
            // Install mode names the target system in the progress text; archive mode clears all
            // six flags and sets only the current page's, so the worker builds one skin. Example:
            // page 2 leaves only installSimpleGrey true, and the message starts with 简灰色 and the
            // summary.
            if (!archiveMode) {
                if (android13)
                    loadingDialog.setProgressText("安装（安卓13+皮肤）……");
                else
                    loadingDialog.setProgressText("安装（安卓9-12皮肤）……");
            } else if (archiveMode) {
                loadingDialog.setProgressText("导入中……");
                cyanChecked = false;
                installMetalGrey = false;
                installSimpleGrey = false;
                installKeyBlack = false;
                installMiaoUnicodeBds = false;
                installMiaoUnicodeGui07 = false;
                if (pageIndex == 0) {
                    cyanChecked = true;
                    loadingDialog.setMessage("青云白\n" + selectCheckBox.getText() + "\n\n制作中…");
                } else if (pageIndex == 1) {
                    installMetalGrey = true;
                    loadingDialog.setMessage("金属灰\n" + selectCheckBox.getText() + "\n\n制作中…");
                } else if (pageIndex == 2) {
                    installSimpleGrey = true;
                    loadingDialog.setMessage("简灰色\n" + selectCheckBox.getText() + "\n\n制作中…");
                } else if (pageIndex == 3) {
                    installKeyBlack = true;
                    loadingDialog.setMessage("机键黑\n" + selectCheckBox.getText() + "\n\n制作中…");
                } else if (pageIndex == 4) {
                    installMiaoUnicodeBds = true;
                    loadingDialog.setMessage("MiaoUnicodebds\n" + selectCheckBox.getText() + "\n\n制作中…");
                } else if (pageIndex == 5) {
                    installMiaoUnicodeGui07 = true;
                    loadingDialog.setMessage("MiaoUnicodegui07\n" + selectCheckBox.getText() + "\n\n制作中…");
                }
            }
            loadingDialog.show();
            // The dialog's callback only hides it; the worker keeps running and later closes it.
            loadingDialog.setCallback(new LoadingDialog.Callback() {
                @Override
                public void dispatch() {
                    loadingDialog.hide();
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // failed records an exception anywhere in the build; the success check below
                    // requires it to stay false.
                    boolean failed = false;
                    try {
                        //res目录不存在时释放res.zip
                        if (!FileUtil.exists(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res")) {
                            FileUtil.copyAsset(SkinInstallActivity.this, "res", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res.zip");
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res");
                            FileUtil.delete(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res.zip");
                        }
                        //解压基础布局（经典或融合）
                        if (!android13) {
                            if (!fusionLayout)
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/Android9.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res");
                            else
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/Android9.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res");
                        } else {
                            if (!fusionLayout)
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/Android13.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res");
                            else
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/Android13.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res");
                        }
                        // pf is where each package is zipped before it moves into stableDir.
                        FileUtil.makeDirs(AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf");
                        // 青云白 is the only skin built with separate light and dark subfolders;
                        // after its base archive and the two theme archives, each layer archive
                        // and sound file goes into both.
                        if (cyanChecked) {
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/青云白.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）");
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/light.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/dark深黑.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                            // version collects the system, layout and stroke parts written to
                            // qizh. Example: android13 true, fusionLayout false and keepStroke
                            // true give （安卓13-经典-笔苗）.
                            String version = "（安卓9";
                            // 12苗布局 goes with 安卓9 and 13苗布局 with 安卓13.
                            if (!android13) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                            } else {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                                version = "（安卓13";
                            }
                            String originLayout = "-融合";
                            // The classic layout adds replacement icons, 布局替换 and its own
                            // system-specific layout archive on top of the common layers.
                            if (!fusionLayout) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/light替换图标.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/dark替换图标.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/布局替换.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/布局替换.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                                if (!android13) {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                                } else {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                                }
                                originLayout = "-经典";
                            }
                            String fastSwitch = "-笔苗）";
                            // 普.zip is layered for the plain build and 速.zip for quickSwitch.
                            if (!quickSwitch) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/普.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/普.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                            } else {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/速.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/速.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                                // With quickSwitch the demo.png and Info.txt from the 速换 folder
                                // are copied into the skin folder, so the package carries the 速换
                                // preview.
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）速换/demo.png", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/demo.png");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）速换/Info.txt", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/Info.txt");
                            }
                            // keepStroke false adds the 保留笔画输入 patch for the chosen layout and
                            // writes 笔中; true writes 笔苗.
                            if (!keepStroke) {
                                if (!fusionLayout) {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-经典.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-经典.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                                } else {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-融合.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light");
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-融合.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark");
                                }
                                fastSwitch = "-笔中）";
                            } else {
                                fastSwitch = "-笔苗）";
                            }
                            // 机械 copies one sample under seven key sound names in each of
                            // light/res and dark/res; 默认 unpacks its archive there; any other
                            // value, such as 无, adds nothing.
                            switch (defaultSkin) {
                                case "机械": {
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light/res/space.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light/res/general.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light/res/function.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light/res/f31.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light/res/f8.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light/res/enter.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light/res/delete.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark/res/space.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark/res/general.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark/res/function.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark/res/f31.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark/res/f8.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark/res/enter.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark/res/delete.ogg");
                                }
                                break;
                                case "默认": {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/默认.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/light/res");
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/默认.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/dark/res");
                                }
                                break;
                            }
                            version = version + originLayout + fastSwitch;
                            FileUtil.writeText(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/qizh", version);
                            // The folder is zipped into pf and then moved into stableDir, named
                            // with 速换 when quickSwitch is true. demo.png is copied beside it under
                            // the same name without extension, the file applyStyle reads as
                            // installPath.
                            ZipArchiver.zipFiles(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）", AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-青云白（苗文）.bds");
                            if (!quickSwitch) {
                                FileUtil.moveFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-青云白（苗文）.bds", stableDir + "岂止版-青云白（苗文）.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/demo.png", stableDir + "岂止版-青云白（苗文）");
                            } else {
                                FileUtil.moveFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-青云白（苗文）.bds", stableDir + "岂止版-青云白（苗文）速换.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-青云白（苗文）/demo.png", stableDir + "岂止版-青云白（苗文）速换");
                            }
                            // Progress messages are posted to the UI thread in install mode only.
                            if (!archiveMode) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.setMessage("苗文-青云白" + "  已安装");
                                    }
                                });
                            }
                        }
                        // The other 岂止版 skins use a single folder: 金属灰 and 简灰色 take light.zip, 机键黑
                        // takes dark.zip, and 金属灰 and 机键黑 also get the 半屏手写字符按键背景优化 archive just
                        // before zipping.
                        if (installMetalGrey) {
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/金属灰.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/light.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                            String version = "（安卓9";
                            if (!android13) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                            } else {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                                version = "（安卓13";
                            }
                            String originLayout = "-融合";
                            if (!fusionLayout) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/light替换图标.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/布局替换.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                                if (!android13) {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                                } else {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                                }
                                originLayout = "-经典";
                            }
                            String fastSwitch = "-笔苗）";
                            if (!quickSwitch) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/普.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                            } else {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/速.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）速换/demo.png", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/demo.png");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）速换/Info.txt", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/Info.txt");
                            }
                            // Here fastSwitch changes only in the false branch; its initial -笔苗）
                            // already covers keepStroke true.
                            if (!keepStroke) {
                                fastSwitch = "-笔中）";
                                if (!fusionLayout)
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-经典.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                                else
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-融合.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                            }
                            switch (defaultSkin) {
                                case "机械": {
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/res/space.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/res/general.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/res/function.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/res/f31.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/res/f8.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/res/enter.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/res/delete.ogg");
                                }
                                break;
                                case "默认": {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/默认.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/res");
                                }
                                break;
                            }
                            version = version + originLayout + fastSwitch;
                            FileUtil.writeText(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/qizh", version);
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/半屏手写字符按键背景优化.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）");
                            ZipArchiver.zipFiles(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）", AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-金属灰（苗文）.bds");
                            if (!quickSwitch) {
                                FileUtil.moveFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-金属灰（苗文）.bds", stableDir + "岂止版-金属灰（苗文）.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/demo.png", stableDir + "岂止版-金属灰（苗文）");
                            } else {
                                FileUtil.moveFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-金属灰（苗文）.bds", stableDir + "岂止版-金属灰（苗文）速换.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-金属灰（苗文）/demo.png", stableDir + "岂止版-金属灰（苗文）速换");
                            }
                            if (!archiveMode) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.setMessage("苗文-金属灰" + "  已安装");
                                    }
                                });
                            }
                        }
                        if (installSimpleGrey) {
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/简灰色.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/light.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                            String version = "（安卓9";
                            if (!android13) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                            } else {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                                version = "（安卓13";
                            }
                            String originLayout = "-融合";
                            if (!fusionLayout) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/light替换图标.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/布局替换.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                                if (!android13) {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                                } else {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                                }
                                originLayout = "-经典";
                            }
                            String fastSwitch = "-笔苗）";
                            if (!quickSwitch) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/普.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                            } else {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/速.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）速换/demo.png", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/demo.png");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）速换/Info.txt", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/Info.txt");
                            }
                            if (!keepStroke) {
                                fastSwitch = "-笔中）";
                                if (!fusionLayout)
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-经典.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                                else
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-融合.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）");
                            }
                            switch (defaultSkin) {
                                case "机械": {
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/res/space.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/res/general.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/res/function.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/res/f31.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/res/f8.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/res/enter.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/res/delete.ogg");
                                }
                                break;
                                case "默认": {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/默认.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/res");
                                }
                                break;
                            }
                            version = version + originLayout + fastSwitch;
                            FileUtil.writeText(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/qizh", version);
                            ZipArchiver.zipFiles(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）", AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-简灰色（苗文）.bds");
                            if (!quickSwitch) {
                                FileUtil.moveFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-简灰色（苗文）.bds", stableDir + "岂止版-简灰色（苗文）.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/demo.png", stableDir + "岂止版-简灰色（苗文）");
                            } else {
                                FileUtil.moveFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-简灰色（苗文）.bds", stableDir + "岂止版-简灰色（苗文）速换.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-简灰色（苗文）/demo.png", stableDir + "岂止版-简灰色（苗文）速换");
                            }
                            if (!archiveMode) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.setMessage("苗文-简灰色" + "  已安装");
                                    }
                                });
                            }
                        }
                        if (installKeyBlack) {
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/机键黑.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                            //共用dark资源
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/dark.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                            //共用布局
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                            String version = "（安卓9";
                            if (!android13) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                            } else {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                                version = "（安卓13";
                            }
                            String originLayout = "-融合";
                            //共用经典布局
                            if (!fusionLayout) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/dark替换图标.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/布局替换.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                                if (!android13) {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/12苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                                } else {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/经典布局/13苗布局.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                                }
                                originLayout = "-经典";
                            }
                            String fastSwitch = "-笔苗）";
                            if (!quickSwitch) {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/普.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                            } else {
                                ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/共同资源/速.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）速换/demo.png", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/demo.png");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）速换/Info.txt", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/Info.txt");
                            }
                            if (!keepStroke) {
                                fastSwitch = "-笔中）";
                                if (!fusionLayout)
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-经典.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                                else
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/保留笔画输入-融合.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                            }
                            switch (defaultSkin) {
                                case "机械": {
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/res/space.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/res/general.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/res/function.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/res/f31.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/res/f8.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/res/enter.ogg");
                                    FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/机械.ogg", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/res/delete.ogg");
                                }
                                break;
                                case "默认": {
                                    ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/音效/默认.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/res");
                                }
                                break;
                            }
                            version = version + originLayout + fastSwitch;
                            FileUtil.writeText(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/qizh", version);
                            ZipArchiver.unzipFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/半屏手写字符按键背景优化.zip", AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）");
                            ZipArchiver.zipFiles(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）", AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-机键黑（苗文）.bds");
                            if (!quickSwitch) {
                                FileUtil.moveFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-机键黑（苗文）.bds", stableDir + "岂止版-机键黑（苗文）.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/demo.png", stableDir + "岂止版-机键黑（苗文）");
                            } else {
                                FileUtil.moveFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/pf/岂止版-机键黑（苗文）.bds", stableDir + "岂止版-机键黑（苗文）速换.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/岂止版-机键黑（苗文）/demo.png", stableDir + "岂止版-机键黑（苗文）速换");
                            }
                            if (!archiveMode) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.setMessage("苗文-机键黑" + "  已安装");
                                    }
                                });
                            }
                        }
                        // The MiaoUnicode skins are copied ready-made; only android13 picks the
                        // variant, and the demo copy comes from the 预览图/其它皮肤 folder.
                        if (installMiaoUnicodeBds) {
                            if (android13) {
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/其它皮肤/MiaoUnicodebds安卓13.bds", stableDir + "MiaoUnicodebds安卓13.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/预览图/其它皮肤/MiaoUnicodebds安卓13/demo.png", stableDir + "MiaoUnicodebds安卓13");
                                if (!archiveMode) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.setMessage("MiaoUnicode安卓13" + "  已安装");
                                        }
                                    });
                                }
                            } else {
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/其它皮肤/MiaoUnicodebds.bds", stableDir + "MiaoUnicodebds.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/预览图/其它皮肤/MiaoUnicodebds/demo.png", stableDir + "MiaoUnicodebds");
                                if (!archiveMode) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.setMessage("MiaoUnicode" + "  已安装");
                                        }
                                    });
                                }
                            }
                        }
                        if (installMiaoUnicodeGui07) {
                            if (android13) {
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/其它皮肤/MiaoUnicodegui07安卓13.bds", stableDir + "MiaoUnicodegui07安卓13.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/预览图/其它皮肤/MiaoUnicodegui07安卓13/demo.png", stableDir + "MiaoUnicodegui07安卓13");
                                if (!archiveMode) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.setMessage("MiaoUnicodegui07安卓13" + "  已安装");
                                        }
                                    });
                                }
                            } else {
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/res/特补/其它皮肤/MiaoUnicodegui07.bds", stableDir + "MiaoUnicodegui07.bds");
                                FileUtil.copyFile(AppDirs.externalDir(SkinInstallActivity.this) + "/file/预览图/其它皮肤/MiaoUnicodegui07/demo.png", stableDir + "MiaoUnicodegui07");
                                if (!archiveMode) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.setMessage("MiaoUnicodegui07" + "  已安装");
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure stops the remaining skins, and the run is reported as
                        // failed whatever is already in the target.
                        e.printStackTrace();
                        failed = true;
                    }
                    // Archive mode restores all six flags to true, the state it starts with.
                    if (archiveMode) {
                        cyanChecked = true;
                        installMetalGrey = true;
                        installSimpleGrey = true;
                        installKeyBlack = true;
                        installMiaoUnicodeBds = true;
                        installMiaoUnicodeGui07 = true;
                    }
                    // 目标目录中存在任一皮肤文件即视为安装成功
                    if (!failed && (FileUtil.exists(stableDir + "岂止版-青云白（苗文）.bds")
                            || FileUtil.exists(stableDir + "岂止版-青云白（苗文）速换.bds")
                            || FileUtil.exists(stableDir + "岂止版-简灰色（苗文）.bds")
                            || FileUtil.exists(stableDir + "岂止版-简灰色（苗文）速换.bds")
                            || FileUtil.exists(stableDir + "岂止版-金属灰（苗文）.bds")
                            || FileUtil.exists(stableDir + "岂止版-金属灰（苗文）速换.bds")
                            || FileUtil.exists(stableDir + "岂止版-机键黑（苗文）.bds")
                            || FileUtil.exists(stableDir + "岂止版-机键黑（苗文）速换.bds")
                            || FileUtil.exists(stableDir + "MiaoUnicodebds.bds")
                            || FileUtil.exists(stableDir + "MiaoUnicodegui07.bds")
                            || FileUtil.exists(stableDir + "MiaoUnicodebds安卓13.bds")
                            || FileUtil.exists(stableDir + "MiaoUnicodegui07安卓13.bds"))) {
                        // Reached when the run had no failure and at least one listed package
                        // exists in the target, including one left by an earlier install. The
                        // cached folder is removed only on this path.
                        FileUtil.delete(AppDirs.externalDir(SkinInstallActivity.this) + "/file/" + cachedSkinPath);
                        // Install mode closes the dialog and reports 安装完成; archive mode hands the
                        // package over in finishArchive. applyStyle then re-checks the current
                        // page, which can enable inputBoxButton now that the package and its demo
                        // copy exist.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!archiveMode) {
                                    loadingDialog.close();
                                    DialogHelper.showMessage(SkinInstallActivity.this, "安装完成", false);
                                } else {
                                    finishArchive();
                                }
                                applyStyle();
                            }
                        });

                    } else {
                        // The failure is written with a timestamp to i.rz before the message is
                        // posted.
                        FileUtil.writeError(AppDirs.externalDir(SkinInstallActivity.this) + "/i.rz", DateFormatter.now() + "皮肤安装不完整");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogHelper.showMessage(SkinInstallActivity.this, "安装有错误！请尝试重新安装。", false);
                            }
                        });
                        try {
                            // The 2000 ms pause runs on this worker, so the UI thread stays free
                            // before the loading dialog is closed.
                            Thread.sleep(2000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.close();
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            // This catch covers setup and starting the thread; worker failures take the path
            // above.
            loadingDialog.close();
            DialogHelper.showMessage(SkinInstallActivity.this, "安装出现错误！！", false);
        }
    }

	// Hands the selected skin file to the Baidu input method and shows the import message for the current page.
	public final void finishArchive() {
				// dirty is set before sharing, so onImportComplete knows a package was handed
				// over. installPath is the current page's path from applyStyle. Example: page 0
				// with quickSwitch true shares the 岂止版-青云白（苗文）速换.bds file just moved into the
				// target folder.
				dirty = true;
				ShareUtils.shareFileToPackage( this , installPath + ".bds" , "com.baidu.input" );
				if (pageIndex == 0) {
					loadingDialog.setMessage("青云白\n" + selectCheckBox.getText() + "\n\n正在导入…");
				} else if (pageIndex == 1) {
					loadingDialog.setMessage("金属灰\n" + selectCheckBox.getText() + "\n\n正在导入…");
				} else if (pageIndex == 2) {
					loadingDialog.setMessage("简灰色\n" + selectCheckBox.getText() + "\n\n正在导入…");
				} else if (pageIndex == 3) {
					loadingDialog.setMessage("机键黑\n" + selectCheckBox.getText() + "\n\n正在导入…");
				} else if (pageIndex == 4) {
					loadingDialog.setMessage("MiaoUnicodebds\n" + selectCheckBox.getText() + "\n\n正在导入…");
				} else if (pageIndex == 5) {
					loadingDialog.setMessage("MiaoUnicodegui07\n" + selectCheckBox.getText() + "\n\n正在导入…");
				}
			
	}

	/**
	 * Acts only once per shared package: dirty is cleared first, then the loading dialog closes,
	 * inputBoxButton reads 关闭输入框 and is enabled, and the tip box takes the archive hint that
	 * checkInputMethodEnabled recognises.
	 */
	@Override
	public void onImportComplete() {
		if (dirty) {
			dirty = false;
			loadingDialog.dismiss();
			try {
				// The 200 ms and 100 ms sleeps block the thread that calls this method;
				// interruptions only print stack traces.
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
			inputBox.setStateListener(new ListenerCallbacks.StateListener() {
					@Override
					public void dispatch(boolean active) {
						if (active) {
							inputBox.hideKeyboard();
						}
					}
				});
		}
	}

}
