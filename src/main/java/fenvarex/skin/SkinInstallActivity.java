package fenvarex.skin;

import android.content.Intent;

import ui.base.BaseActivity;

/**
 * Skin install screen. onInit builds the whole view tree in code, and all state is kept in public
 * fields. Each child is placed either by percentages on the root panel or by integer layout ids
 * relative to its siblings.
 */
public class SkinInstallActivity extends BaseActivity {
	
	public framework.ui.base.ConstraintPanel layout;// 主布局容器
	public ui.indicator.refresh.TabHost headerBar;// 顶部导航栏
	public ui.base.PagerView pager;// 皮肤预览图
	public ui.base.IconView previewView;// 底部文字进度条
	public ui.base.ActionView closeButton;// 关闭按钮
	public ui.base.DialogView inputBox;// 输入框
	public ui.base.SlideView mainPanel;// 主要内容区域
	public ui.base.SlideView selectRow;// 皮肤选择行
	public ui.base.ActionView saveButton;// 全选按钮
	public ui.base.ActionView deleteButton;// 反选按钮
	public ui.base.LogView selectCheckBox;// 选择复选框
	public ui.base.BackView backButton;// 返回按钮
	public lib.app.core.ScrollLayoutView settingsGroup;// 设置组视图
	public ui.base.SlideView settingsContainer;// 设置容器
	public ui.base.LogView optionHeaderLabel;// 选项标题标签
	public ui.base.LogView logView;// 日志视图
	public ui.base.ActionView android912Option;// Android 9/12 选项
	public ui.base.ActionView android13Option;// Android 13 选项
	public ui.base.LogView symbolKeyLabel;// 设置按键标签
	public ui.base.ActionView item2, item3;// 选项2、选项3
	public ui.base.LogView symbolPositionLabel;// 符号按键位置标签
	public ui.base.ActionView classicLayoutLabel, fusionLayoutLabel;// 经典布局/融合布局标签
	public ui.base.LogView handwritingLabel;// 笔画输入标签
	public ui.base.ActionView chineseStrokeButton, convertMiaoLabel;// 保留笔画按钮/改为苗文标签
	public ui.base.LogView soundEffectLabel;// 音效标签
	public ui.base.ActionView item8, defaultSoundButton, item10;// 音效选项
	public ui.base.LogView soundSpacer;// 音效间隔标签
	public ui.base.SlideView skinActionsPanel;// 皮肤操作面板
	public ui.base.ActionView deleteSkinButton, fileManagerButton, enableInputMethodButton;// 删除皮肤按钮/文件管理器按钮/启用输入法按钮
	public ui.base.SlideView confirmPanel;// 确认面板
	public ui.base.ActionView item11, exitButton, confirmButton;// 选项11、返回按钮、确认安装按钮
	public ui.base.ActionView leftButton, dividerTop, dividerBottom;// 左侧按钮/顶部分隔线/底部分隔线
	public ui.base.ActionView inputBoxButton;// 输入框按钮
		
		// 加载/提示视图
		public ui.base.AlertHelper loadingView, eventHost;
		public ui.base.LoadingDialog loadingDialog;
		public ui.base.AlertHelper dialogHolder, baiduInputDialog;
		
		/*skin*/
		public java.util.ArrayList<String> skinNames = app.io.StringListUtils.toArrayList(new String[] { "☑ 青云白", "☑ 金属灰", "☑ 简灰色", "☑ 机键黑", "☑ MiaoUnicodebds安卓13", "☑ MiaoUnicodegui07安卓13" });
		public int pageIndex = 0;
		public String previewPath = "", installPath = "";
		public boolean cyanChecked = true, installMetalGrey = true, installSimpleGrey = true, autoCapitalize = true, fifthFlag = true, installMiaoUnicodeGui07 = true, android13 = false, quickSwitch = true, fusionLayout = true, keepStroke = true;
		public ui.base.SoundPlayer soundPlayer = new ui.base.SoundPlayer();
		/**
		 * Matches the label of item10, the only sound option shown checked and highlighted in red
		 * at start.
		 */
		public String defaultSkin = "机械", cachedSkinPath = "";
		public boolean archiveMode = false;
		public Intent launchIntent = new Intent();
		public boolean dirty = false;
		
		
		
	/**
	 * Every view is created first and only then placed. Relations such as setLeftOf, setBelow and
	 * setAlignTop name their target by layout id, not by object. So a view may point at an id that
	 * a sibling only gets later: saveButton is placed left of id 2 before deleteButton takes id 2.
	 */
	@Override
	public void onInit() {
		loadingView = new ui.base.AlertHelper(this);
		eventHost = new ui.base.AlertHelper(this);
		loadingDialog = new ui.base.LoadingDialog(this);
		dialogHolder = new ui.base.AlertHelper(this);
		baiduInputDialog = new ui.base.AlertHelper(this);
		
		setLayout(layout = new framework.ui.base.ConstraintPanel(this));
			headerBar = new ui.indicator.refresh.TabHost(this);
			pager = new ui.base.PagerView(this);
			previewView = new ui.base.IconView(this);
			closeButton = new ui.base.ActionView(this);
			inputBox = new ui.base.DialogView(this);
			mainPanel = new ui.base.SlideView(this);
			selectRow = new ui.base.SlideView(this);
				saveButton = new ui.base.ActionView(this);
				deleteButton = new ui.base.ActionView(this);
				selectCheckBox = new ui.base.LogView(this);
				backButton = new ui.base.BackView(this);
			settingsGroup = new lib.app.core.ScrollLayoutView(this);
				settingsContainer = new ui.base.SlideView(this);
					optionHeaderLabel = new ui.base.LogView(this);
					logView = new ui.base.LogView(this);
						android912Option = new ui.base.ActionView(this);
						android13Option = new ui.base.ActionView(this);
					symbolKeyLabel = new ui.base.LogView(this);
						item2 = new ui.base.ActionView(this);
						item3 = new ui.base.ActionView(this);
					symbolPositionLabel = new ui.base.LogView(this);
						classicLayoutLabel = new ui.base.ActionView(this);
						fusionLayoutLabel = new ui.base.ActionView(this);
					handwritingLabel = new ui.base.LogView(this);
						chineseStrokeButton = new ui.base.ActionView(this);
						convertMiaoLabel = new ui.base.ActionView(this);
					soundEffectLabel = new ui.base.LogView(this);
						item8 = new ui.base.ActionView(this);
						defaultSoundButton = new ui.base.ActionView(this);
						item10 = new ui.base.ActionView(this);
					soundSpacer = new ui.base.LogView(this);
					skinActionsPanel = new ui.base.SlideView(this);
						deleteSkinButton = new ui.base.ActionView(this);
						fileManagerButton = new ui.base.ActionView(this);
						enableInputMethodButton = new ui.base.ActionView(this);
				confirmPanel = new ui.base.SlideView(this);
					item11 = new ui.base.ActionView(this);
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
			layout.setPercentLeft(headerBar, 0.0);
			layout.setPercentTop(headerBar, 0.0);
			headerBar.setMinHeight(40);
			// The header takes 5% of the height but never less than 40. The pager, preview and
			// input box start at about 0.059, just under it.
			layout.setPercentHeight(headerBar, 0.05);
			// pager : 皮肤预览图指示器
			layout.addComponent(pager);
			pager.setHeight(500);
			// 0.15 left plus 0.70 width leaves 0.15 on the right, which centres the pager.
			layout.setPercentLeft(pager, 0.15);
			layout.setPercentTop(pager, 0.0597);
			layout.setPercentWidth(pager, 0.70);
			// previewView : 底部文字容器
			layout.addComponent(previewView);
			layout.setPercentTop(previewView, 0.059);
			// Top 0.059 plus height 0.35 ends at 0.409. mainPanel starts at 0.4144, just below it.
			layout.setPercentHeight(previewView, 0.35);
			previewView.setRadius(7);
			previewView.setRounded(true);
			layout.setPercentWidth(previewView, 0.90);
			layout.setPercentLeft(previewView, 0.05);
			// close : 关闭按钮
			layout.addComponent(closeButton);
			closeButton.setText("关闭");
			closeButton.setPadding(0);
			closeButton.setTextSize(10);
			closeButton.setMinWidth(40);
			closeButton.setMinHeight(30);
			layout.setPercentLeft(closeButton, 0.7889);
			layout.setPercentTop(closeButton, 0.05);
			closeButton.setSingleLine(false);
			// input box : 输入框
			layout.addComponent(inputBox);
			layout.setPercentLeft(inputBox, 0.05);
			// Same left, top and width as previewView, so the input box lies over the top edge of
			// the preview.
			layout.setPercentTop(inputBox, 0.059);
			layout.setPercentWidth(inputBox, 0.90);
			inputBox.setMaxLines(1);
			// As an int, -1 is 0xFFFFFFFF, opaque white. The -16777216 on the next line is
			// 0xFF000000, opaque black, the same value as the hint color.
			inputBox.setBackgroundColor(-1);
			inputBox.setTextColor(-16777216);
			inputBox.setHintColor(0xFF000000);
			inputBox.setHint("");
			inputBox.setHintTextSize(0xb);
			inputBox.setInputEnabled(true);
			inputBox.setEditable(true);
			// main panel
			layout.addComponent(mainPanel);
			layout.setPercentLeft(mainPanel, 0.05);
			// 0.4144 + 0.57 = 0.9844, so the panel ends just short of the bottom.
			layout.setPercentTop(mainPanel, 0.4144);
			layout.setPercentWidth(mainPanel, 0.90);
			layout.setPercentHeight(mainPanel, 0.57);
				// select row
				mainPanel.addComponent(selectRow);
				mainPanel.setAlignParentTop(selectRow, true);
				// mainPanel ids are 1 selectRow, 2 settingsGroup, 3 confirmPanel and 41 to 43 for
				// the right-hand buttons. Ids are looked up within one container, so saveButton
				// may also use 1 inside selectRow.
				selectRow.setLayoutId(0x1);
				mainPanel.setMarginLeft(selectRow, 0x0);
				mainPanel.setMarginRight(selectRow, 0x0);
				selectRow.setWidth(-1);
					// select all
					selectRow.addComponent(saveButton);
					// Row order follows from the ids. The checkbox sits left of 1 at the parent's
					// left edge, saveButton (1) is left of deleteButton (2), and deleteButton is
					// left of backButton (3) at the right edge.
					selectRow.setLeftOf(saveButton, 0x2);
					saveButton.setLayoutId(0x1);
					saveButton.setMinHeight(27);
					saveButton.setText("☑ 全选");
					// 0xffffff has a zero alpha byte, so as an ARGB color the background is fully
					// transparent. The same holds for every 0xFFFFFF background below.
					saveButton.setBackgroundColor(0xffffff);
					saveButton.setTextColor(0xFF0099FF);
					saveButton.setBorderWidth(0);
					saveButton.setMinWidth(60);
					// invert selection
					selectRow.addComponent(deleteButton);
					selectRow.setLeftOf(deleteButton, 0x3);
					deleteButton.setLayoutId(0x2);
					deleteButton.setMinHeight(27);
					deleteButton.setText("反选");
					deleteButton.setTextColor(0xFF0099FF);
					deleteButton.setBackgroundColor(0xffffff);
					deleteButton.setBorderWidth(0);
					deleteButton.setMinWidth(60);
					// check box
					selectRow.addComponent(selectCheckBox);
					selectRow.setAlignParentLeft(selectCheckBox, true);
					selectRow.setLeftOf(selectCheckBox, 0x1);
					selectCheckBox.setText("");
					selectCheckBox.setBold(true);
					selectCheckBox.setMaxLines(1);
					selectCheckBox.setPadding(3);
					// backButton
					selectRow.addComponent(backButton);
					selectRow.setAlignParentRight(backButton, true);
					backButton.setLayoutId(3);
					backButton.setIconVisible(true);
					backButton.setMinWidth(65);
				// settings group
				mainPanel.addComponent(settingsGroup);
				// Placed below id 1 and above id 3, so the settings area fills the gap between the
				// select row and the confirm panel.
				mainPanel.setBelow(settingsGroup, 0x1);
				settingsGroup.setLayoutId(0x2);
				mainPanel.setAbove(settingsGroup, 0x3);
				mainPanel.setAlignLeft(settingsGroup, 1);
				mainPanel.setAlignRight(settingsGroup, 1);
				// Alpha 0x6E is 110 of 255, about 43% opaque white.
				settingsGroup.setBackgroundColor(0x6EFFFFFF);
				settingsGroup.setWidth(-1);
					// settings container
					settingsGroup.addComponent(settingsContainer);
					settingsContainer.addComponent(optionHeaderLabel);
					optionHeaderLabel.setTextColor(0xFF333333);
					optionHeaderLabel.setBold(true);
					// 0x6F lies outside the range of the row ids below, so logView can anchor on
					// the header by it alone.
					optionHeaderLabel.setLayoutId(0x6F);
					settingsContainer.setAlignParentTop(optionHeaderLabel, true);
					optionHeaderLabel.setSingleLine(true);
					settingsContainer.addComponent(logView);
					settingsContainer.setAlignParentTop(logView, false);
					logView.setLayoutId(0x1);
					settingsContainer.setBelow(logView, 0x6F);
					logView.setSingleLine(true);
					// android options
					settingsContainer.addComponent(android912Option);
					// Settings rows follow one pattern: a label with id n, then its options at
					// 10n+1, 10n+2 and so on. For example, row 1 options are 0xB/0xC (11/12) and
					// row 5 options are 0x33 to 0x35 (51 to 53). Each next label is set below the
					// first option of the previous row.
					android912Option.setLayoutId(0xB);
					settingsContainer.setBelow(android912Option, 0x1);
					android912Option.setBackgroundColor(0xFFFFFF);
					android912Option.setPaddingTop(0);
					android912Option.setSingleLine(true);
					settingsContainer.addComponent(android13Option);
					android13Option.setLayoutId(0xC);
					settingsContainer.setRightOf(android13Option, 0xB);
					settingsContainer.setAlignTop(android13Option, 0xB);
					android13Option.setBackgroundColor(0xFFFFFF);
					android13Option.setPaddingTop(0);
					android13Option.setSingleLine(true);
					
					// symbolKeyLabel
					settingsContainer.addComponent(symbolKeyLabel);
					symbolKeyLabel.setLayoutId(0x2);
					settingsContainer.setBelow(symbolKeyLabel, 0xB);
					symbolKeyLabel.setText("选择 皮肤的设置按键：");
					// item2
					settingsContainer.addComponent(item2);
					item2.setLayoutId(0x15);
					settingsContainer.setBelow(item2, 0x2);
					item2.setText("☐ 设置按键");
					item2.setBackgroundColor(0xFFFFFF);
					item2.setPaddingTop(0);
					// item3
					settingsContainer.addComponent(item3);
					item3.setLayoutId(0x16);
					settingsContainer.setRightOf(item3, 0x15);
					item3.setText("☑ 苗文切换");
					settingsContainer.setAlignTop(item3, 0x15);
					item3.setBackgroundColor(0xFFFFFF);
					item3.setPaddingTop(0);
					
					// symbolPositionLabel
					settingsContainer.addComponent(symbolPositionLabel);
					symbolPositionLabel.setLayoutId(0x3);
					settingsContainer.setBelow(symbolPositionLabel, 0x15);
					symbolPositionLabel.setText("选择 符号数字按键位置：");
					// classic
					settingsContainer.addComponent(classicLayoutLabel);
					classicLayoutLabel.setLayoutId(0x1f);
					settingsContainer.setBelow(classicLayoutLabel, 0x3);
					classicLayoutLabel.setText("☐ 经典布局");
					classicLayoutLabel.setBackgroundColor(0xFFFFFF);
					classicLayoutLabel.setPaddingTop(0);
					// fusion
					settingsContainer.addComponent(fusionLayoutLabel);
					fusionLayoutLabel.setLayoutId(0x20);
					settingsContainer.setRightOf(fusionLayoutLabel, 0x1f);
					fusionLayoutLabel.setText("☑ 融合布局");
					settingsContainer.setAlignTop(fusionLayoutLabel, 0x1f);
					fusionLayoutLabel.setBackgroundColor(0xFFFFFF);
					fusionLayoutLabel.setPaddingTop(0);
					
					//handwritingLabel
					settingsContainer.addComponent(handwritingLabel);
					handwritingLabel.setLayoutId(0x4);
					settingsContainer.setBelow(handwritingLabel, 0x1f);
					handwritingLabel.setText("是否保留 中文笔画输入方式：");
					// keep strokes
					settingsContainer.addComponent(chineseStrokeButton);
					chineseStrokeButton.setLayoutId(0x29);
					settingsContainer.setBelow(chineseStrokeButton, 0x4);
					chineseStrokeButton.setText("☐ 保留笔画");
					chineseStrokeButton.setBackgroundColor(0xFFFFFF);
					chineseStrokeButton.setPaddingTop(0);
					// convert to Miao
					settingsContainer.addComponent(convertMiaoLabel);
					convertMiaoLabel.setLayoutId(0x2A);
					settingsContainer.setRightOf(convertMiaoLabel, 0x29);
					convertMiaoLabel.setText("☑ 改为苗文");
					settingsContainer.setAlignTop(convertMiaoLabel, 0x29);
					convertMiaoLabel.setBackgroundColor(0xFFFFFF);
					convertMiaoLabel.setPaddingTop(0);
					// soundEffectLabel
					settingsContainer.addComponent(soundEffectLabel);
					soundEffectLabel.setLayoutId(0x5);
					settingsContainer.setBelow(soundEffectLabel, 0x29);
						soundEffectLabel.setText("选择按键音效：");
					// no sound
					settingsContainer.addComponent(item8);
					item8.setLayoutId(0x33);
					settingsContainer.setBelow(item8, 0x5);
					item8.setText("☐ 无音效");
					item8.setBackgroundColor(0xFFFFFF);
					item8.setPaddingTop(0);
					// default sound
					settingsContainer.addComponent(defaultSoundButton);
					defaultSoundButton.setLayoutId(0x34);
					settingsContainer.setRightOf(defaultSoundButton, 0x33);
					defaultSoundButton.setText("☐ 默认");
					settingsContainer.setAlignTop(defaultSoundButton, 0x33);
					defaultSoundButton.setBackgroundColor(0xFFFFFF);
					defaultSoundButton.setPaddingTop(0);
					// mechanical sound
					settingsContainer.addComponent(item10);
					item10.setLayoutId(0x35);
					settingsContainer.setRightOf(item10, 0x34);
					item10.setText("☑ 机械");
					// Aligns to 0x33, not to its left neighbour 0x34. Since 0x34 also aligns to
					// 0x33, all three options share one top.
					settingsContainer.setAlignTop(item10, 0x33);
					item10.setBackgroundColor(0xFFFFFF);
					item10.setPaddingTop(0);
					item10.setTextColor(0xFFE12E2E);
					
					// spacer
					settingsContainer.addComponent(soundSpacer);
					soundSpacer.setLayoutId(6);
					// The spacer, id 6, sits below the sound row only to give skinActionsPanel an
					// anchor.
					settingsContainer.setBelow(soundSpacer, 0x33);
					
					// skin actions panel
					settingsContainer.addComponent(skinActionsPanel);
					settingsContainer.setBelow(skinActionsPanel, 6);
					// delete skin button
					skinActionsPanel.addComponent(deleteSkinButton);
					// 0x33 and 0x34 are local to skinActionsPanel and do not refer to the sound
					// options in settingsContainer.
					deleteSkinButton.setLayoutId(0x33);
					deleteSkinButton.setText("删除皮肤");
					deleteSkinButton.setBold(true);
					deleteSkinButton.setBackgroundColor(0xFFFFFF);
					deleteSkinButton.setTextColor(0xFF0099FF);
					// file manager button
					skinActionsPanel.addComponent(fileManagerButton);
					fileManagerButton.setLayoutId(0x34);
					skinActionsPanel.setRightOf(fileManagerButton, 0x33);
					skinActionsPanel.setAlignTop(fileManagerButton, 0x33);
					fileManagerButton.setText("文件管理");
					fileManagerButton.setBold(true);
					fileManagerButton.setBackgroundColor(0xFFFFFF);
					fileManagerButton.setTextColor(0xFF0099FF);
					// enable input method button
					skinActionsPanel.addComponent(enableInputMethodButton);
					// Bounded by fileManagerButton on the left and by the parent's right edge. It
					// has no id because nothing in the panel refers to it.
					skinActionsPanel.setRightOf(enableInputMethodButton, 0x34);
					skinActionsPanel.setAlignTop(enableInputMethodButton, 0x33);
					enableInputMethodButton.setText("到输入法启用");
					enableInputMethodButton.setBold(true);
					skinActionsPanel.setAlignParentRight(enableInputMethodButton, true);
					enableInputMethodButton.setBackgroundColor(0xFFFFFF);
					enableInputMethodButton.setTextColor(0xFF0099FF);
				// confirm panel
				mainPanel.addComponent(confirmPanel);
				mainPanel.setAlignParentBottom(confirmPanel, true);
				confirmPanel.setLayoutId(0x3);
					confirmPanel.addComponent(item11);
					// Again 0x33 and 0x34, this time scoped to confirmPanel.
					item11.setLayoutId(0x33);
					item11.setText("恢复默认");
					item11.setBold(true);
					item11.setBackgroundColor(0xFFFFFF);
					item11.setTextColor(0xFF0099FF);
					// exit button
					confirmPanel.addComponent(exitButton);
					exitButton.setLayoutId(0x34);
					confirmPanel.setRightOf(exitButton, 0x33);
					confirmPanel.setAlignTop(exitButton, 0x33);
					exitButton.setText("返回");
					exitButton.setBold(true);
					exitButton.setBackgroundColor(0xFFFFFF);
					exitButton.setTextColor(0xFF0099FF);
					// confirm button
					confirmPanel.addComponent(confirmButton);
					// confirmButton likewise needs no id: it is placed after 0x34 and pinned to
					// the right edge.
					confirmPanel.setRightOf(confirmButton, 0x34);
					confirmPanel.setAlignTop(confirmButton, 0x33);
					confirmButton.setText("确认安装");
					confirmButton.setBold(true);
					confirmPanel.setAlignParentRight(confirmButton, true);
					confirmButton.setTextSize(18);
					confirmButton.setTextColor(0xFF1000FE);
					confirmButton.setBackgroundColor(0xFFFFFF);

				// leftButton
				mainPanel.addComponent(leftButton);
				leftButton.setLayoutId(43);
				// A fixed 240 by 140 block at mainPanel's right edge, directly below the select
				// row.
				leftButton.setHeight(140);
				leftButton.setWidth(240);
				mainPanel.setAlignParentRight(leftButton, true);
				mainPanel.setBelow(leftButton, 0x1);
				leftButton.setText("");
				leftButton.setTextSize(12);
				// Alpha 0x77 is 119 of 255, about 47%, so the grey text is semi-transparent.
				leftButton.setTextColor(0x77333333);
				leftButton.setBackgroundColor(0xFFFFFF);
					// dividerTop
					mainPanel.addComponent(dividerTop);
					// 41 is the same number as chineseStrokeButton's 0x29, but the lookups stay
					// within mainPanel, so they do not clash.
					dividerTop.setLayoutId(+41);
					dividerTop.setText("");
					mainPanel.setAlignParentRight(dividerTop, true);
					mainPanel.setBelow(dividerTop, 0x1);
					dividerTop.setWidth(60);
					dividerTop.setSingleLine(true);
					dividerTop.setAutoSize(true);
					dividerTop.setBackgroundColor(0xFFFFFF);
					// Shares its bottom edge with leftButton (43) while pinned to the right, so it
					// sits in leftButton's lower right corner.
					mainPanel.setAlignBottom(dividerTop, 43);
					dividerTop.setTextColor(0x77333333);
					// dividerBottom
					mainPanel.addComponent(dividerBottom);
					dividerBottom.setLayoutId(+42);
					dividerBottom.setText("");
					// 0x29 is dividerTop (41). dividerBottom spans from dividerTop's top down to
					// leftButton's bottom (43), with its right edge matched to 43.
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
				// The text holds a newline, so this button always shows two lines.
				inputBoxButton.setText("已安装\n打开使用");
				inputBoxButton.setPaddingTop(0);
				inputBoxButton.setPaddingBottom(0);
				inputBoxButton.setPaddingLeft(0);
				inputBoxButton.setPaddingRight(0);
				inputBoxButton.setPadding(0);
				inputBoxButton.setTextColor(0xFF1000FE);
				inputBoxButton.setBold(true);
				// 0x2B is 43 (leftButton) and 0x2A is 42 (dividerBottom). The button sits under
				// leftButton with its right edge in line with dividerBottom.
				mainPanel.setBelow(inputBoxButton, 0x2B);
				mainPanel.setAlignRight(inputBoxButton, 0x2A);
				inputBoxButton.setBackgroundColor(0xFFFFFF);
		
	}
	

	
	
}
