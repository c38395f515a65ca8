package fenvarex.skin;

import ui.base.AppDirs;
import ui.base.ActionView;
import ui.base.BackView;
import ui.base.BaseActivity;
import ui.base.FileUtil;
import ui.base.LogView;
import ui.base.PreviewImageView;

import common.util.text.StringUtil;

/**
 * Options screen for installing or exporting a skin; updateUI rebuilds every label, colour and
 * preview image from the fields below.
 */
public class SkinInstallActivity extends BaseActivity
{
	public PreviewImageView previewView;
	public ActionView saveButton;
	public LogView selectCheckBox;
	public BackView backButton;
	public LogView optionHeaderLabel;
	public ActionView android912Option;
	public ActionView android13Option;
	public ActionView keySettingOption;
	public ActionView miaoSwitchOption;
	public ActionView classicLayoutLabel;
	public ActionView fusionLayoutLabel;
	public ActionView chineseStrokeButton;
	public ActionView convertMiaoLabel;
	public ActionView item8CheckBox;
	public ActionView item9CheckBox;
	public ActionView item10CheckBox;
	public ActionView dividerTop;
	public ActionView dividerBottom;
	
	/**
	 * Selected skin: 0 to 3 are the four 岂止版 colour variants, 4 and 5 are the two MiaoUnicode
	 * skins. Any other value still refreshes the shared labels but changes no preview, so preview
	 * keeps its last path.
	 */
	public int page = 0;
	public String preview="";
	/**
	 * item1 to item6 are the per-page selection flags; page N reads item(N+1).
	 */
	public boolean item1 = true;
	public boolean item2 = true;
	public boolean item3 = true;
	public boolean item4 = true;
	public boolean item5 = true;
	public boolean item6 = true;
	public boolean android13 = false;
	public boolean quickSwitch = true;
	public boolean fusionLayout = true;
	public boolean chineseStroke = true;
	/**
	 * Must be one of "无", "默认" or "机械". Any other value leaves the three sound labels unchanged,
	 * and null throws when the switch below runs.
	 */
	public String defaultSound = "机械";
	
	/**
	 * Only changes the directory caption from 安装目录 to 存档目录; the directory shown is the same.
	 */
	public boolean isExport = false;

	public final void updateUI()
	{
		checkInputMethodEnabled();

		// The 全选 box is ticked only while all six skins are selected.
		if(item1 && item2 && item3 && item4 && item5 && item6)
		{
			saveButton.setText("☑ 全选");
		}
		else
		{
			saveButton.setText("☐ 全选");
		}
		String android=null;
		// Each pair of options below is a two-way choice: the chosen side gets ☑ and 0xFFE94220,
		// the other gets ☐ and 0xFF333333.
		if(android13)
		{
			android912Option.setText("☐ 安卓9-12");
			android13Option.setText("☑ 安卓13+");
			android912Option.setColor(0xFF333333);
			android13Option.setColor(0xFFE94220);
			android="安卓13";
		}
		else
		{
			android912Option.setText("☑ 安卓9-12");
			android13Option.setText("☐ 安卓13+");
			android912Option.setColor(0xFFE94220);
			android13Option.setColor(0xFF333333);
			android="安卓9";
		}
		String import_="";
		if(quickSwitch)
		{
			keySettingOption.setText("☐ 设置按键");
			miaoSwitchOption.setText("☑ 苗文切换");
			keySettingOption.setColor(0xFF333333);
			miaoSwitchOption.setColor(0xFFE94220);
			import_="速换";
		}
		else
		{
			keySettingOption.setText("☑ 设置按键");
			miaoSwitchOption.setText("☐ 苗文切换");
			keySettingOption.setColor(0xFFE94220);
			miaoSwitchOption.setColor(0xFF333333);
			import_="普通";
		}
		String layout=null;
		if(fusionLayout)
		{
			classicLayoutLabel.setText("☐ 经典布局");
			fusionLayoutLabel.setText("☑ 融合布局");
			classicLayoutLabel.setColor(0xFF333333);
			fusionLayoutLabel.setColor(0xFFE94220);
			layout="融合";
		}
		else
		{
			classicLayoutLabel.setText("☑ 经典布局");
			fusionLayoutLabel.setText("☐ 融合布局");
			classicLayoutLabel.setColor(0xFFE94220);
			fusionLayoutLabel.setColor(0xFF333333);
			layout="经典";
		}
		String chinese=null;
		if(chineseStroke)
		{
			chineseStrokeButton.setText("☐ 保留笔画");
			convertMiaoLabel.setText("☑ 改为苗文");
			chineseStrokeButton.setColor(0xFF333333);
			convertMiaoLabel.setColor(0xFFE94220);
			chinese="笔苗";
		}
		else
		{
			chineseStrokeButton.setText("☑ 保留笔画");
			convertMiaoLabel.setText("☐ 改为苗文");
			chineseStrokeButton.setColor(0xFFE94220);
			convertMiaoLabel.setColor(0xFF333333);
			chinese="笔中";
		}
		// Pages 4 and 5 ignore the switch, layout and stroke choices, so their summary names only
		// the Android version. Sound labels are also not rewritten there; they keep their previous
		// text and are only recoloured below.
		if(page==4)
		{
			selectCheckBox.setText("石（"+android+"-经典）");
		}
		else if(page==5)
		{
			selectCheckBox.setText("规（"+android+"-经典）");
		}
		else
		{
			// Example: quickSwitch true, android13 false, fusionLayout true, chineseStroke true
			// gives "速换（安卓9-融合-笔苗）".
			selectCheckBox.setText(import_+"（"+android+"-"+layout+"-"+chinese+"）");
			switch (defaultSound){
				case "无":
				item8CheckBox.setText("☑ 无音效");
				item9CheckBox.setText("☐ 默认");
				item10CheckBox.setText("☐ 机械");
				item8CheckBox.setColor(0xFFE94220);
				item9CheckBox.setColor(0xFF333333);
				item10CheckBox.setColor(0xFF333333);
				break;
				case "默认":
				item8CheckBox.setText("☐ 无音效");
				item9CheckBox.setText("☑ 默认");
				item10CheckBox.setText("☐ 机械");
				item8CheckBox.setColor(0xFF333333);
				item9CheckBox.setColor(0xFFE94220);
				item10CheckBox.setColor(0xFF333333);
				break;
				case "机械":
				item8CheckBox.setText("☐ 无音效");
				item9CheckBox.setText("☐ 默认");
				item10CheckBox.setText("☑ 机械");
				item8CheckBox.setColor(0xFF333333);
				item9CheckBox.setColor(0xFF333333);
				item10CheckBox.setColor(0xFFE94220);
				break;
			}
		}
		// These resets run on every call before the page branches. Pages 4 and 5 grey these views
		// out, and the reset undoes that when another page is shown.
		selectCheckBox.setColor(0xFF333333);
		selectCheckBox.setSize(10);
		if(!isExport){
			// The skin directory plus "/i" is URL-encoded as UTF-8, then passed to
			// StringUtil.truncate with a limit of 20 before being shown.
			optionHeaderLabel.setText("安装目录：\n手机存储/" + StringUtil.truncate(FileUtil.encodeUrl(AppDirs.getSkinDir(this)+"/i","UTF-8"),20) + "\n");
		}else{
			optionHeaderLabel.setText("存档目录：\n手机存储/" + StringUtil.truncate(FileUtil.encodeUrl(AppDirs.getSkinDir(this)+"/i","UTF-8"),20) + "\n");
		}
		optionHeaderLabel.setColor(0xFF333333);
		// Both dividers return to 0x77333333 on each call. Page 0 lightens the bottom one and page
		// 5 the top one, so neither lighter colour remains after leaving that page.
		dividerBottom.setColor(0x77333333);
		dividerTop.setColor(0x77333333);
		// Pages 0 to 3 pick one of eight previews from android13, quickSwitch and fusionLayout;
		// chineseStroke does not change the image. Example: page 1 with android13 false,
		// quickSwitch true and fusionLayout false loads root +
		// "/file/预览图/Android9经典/岂止版-金属灰（苗文）速换/demo.png".
		if(page==0){
			dividerBottom.setColor(0x33333333);
			if(android13){
				if(quickSwitch){
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-青云白（苗文）速换/demo.png");
						// preview must match the path given to previewView, so both assignments in
						// every branch have to change together.
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-青云白（苗文）速换/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-青云白（苗文）速换/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-青云白（苗文）速换/demo.png";
					}
				}else{
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-青云白（苗文）/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-青云白（苗文）/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-青云白（苗文）/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-青云白（苗文）/demo.png";
					}
				}
			}else{
				if(quickSwitch){
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-青云白（苗文）速换/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-青云白（苗文）速换/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-青云白（苗文）速换/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-青云白（苗文）速换/demo.png";
					}
				}else{
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-青云白（苗文）/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-青云白（苗文）/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-青云白（苗文）/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-青云白（苗文）/demo.png";
					}
				}
			}
			// An unselected skin shows its preview at alpha 100 instead of 255 and deactivates
			// backButton. Each page repeats this with its own item flag.
			if(item1)
			{
				backButton.setActive(true);
				previewView.setAlpha(255);
			}
			else
			{
				backButton.setActive(false);
				previewView.setAlpha(100);
			} 
		}
		else if(page==1)
		{
			if(android13){
				if(quickSwitch){
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-金属灰（苗文）速换/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-金属灰（苗文）速换/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-金属灰（苗文）速换/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-金属灰（苗文）速换/demo.png";
					}
				}else{
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-金属灰（苗文）/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-金属灰（苗文）/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-金属灰（苗文）/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-金属灰（苗文）/demo.png";
					}
				}
			}else{
				if(quickSwitch){
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-金属灰（苗文）速换/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-金属灰（苗文）速换/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-金属灰（苗文）速换/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-金属灰（苗文）速换/demo.png";
					}
				}else{
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-金属灰（苗文）/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-金属灰（苗文）/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-金属灰（苗文）/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-金属灰（苗文）/demo.png";
					}
				}
			}
			if(item2)
			{
				backButton.setActive(true);
				previewView.setAlpha(255);
			}
			else
			{
				backButton.setActive(false);
				previewView.setAlpha(100);
			} 
		}
		else if(page==2)
		{
			if(android13){
				if(quickSwitch){
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-简灰色（苗文）速换/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-简灰色（苗文）速换/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-简灰色（苗文）速换/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-简灰色（苗文）速换/demo.png";
					}
				}else{
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-简灰色（苗文）/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-简灰色（苗文）/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-简灰色（苗文）/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-简灰色（苗文）/demo.png";
					}
				}
			}else{
				if(quickSwitch){
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-简灰色（苗文）速换/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-简灰色（苗文）速换/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-简灰色（苗文）速换/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-简灰色（苗文）速换/demo.png";
					}
				}else{
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-简灰色（苗文）/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-简灰色（苗文）/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-简灰色（苗文）/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-简灰色（苗文）/demo.png";
					}
				}
			}
			if(item3)
			{
				backButton.setActive(true);
				previewView.setAlpha(255);
			}
			else
			{
				backButton.setActive(false);
				previewView.setAlpha(100);
			} 
		}
		else if(page==3)
		{
			if(android13){
				if(quickSwitch){
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-机键黑（苗文）速换/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-机键黑（苗文）速换/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-机键黑（苗文）速换/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-机键黑（苗文）速换/demo.png";
					}
				}else{
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-机键黑（苗文）/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android13融合/岂止版-机键黑（苗文）/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-机键黑（苗文）/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android13经典/岂止版-机键黑（苗文）/demo.png";
					}
				}
			}else{
				if(quickSwitch){
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-机键黑（苗文）速换/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-机键黑（苗文）速换/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-机键黑（苗文）速换/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-机键黑（苗文）速换/demo.png";
					}
				}else{
					if(fusionLayout){
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-机键黑（苗文）/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android9融合/岂止版-机键黑（苗文）/demo.png";
					}else{
						previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-机键黑（苗文）/demo.png");
						preview=AppDirs.getSkinRoot(this)+"/file/预览图/Android9经典/岂止版-机键黑（苗文）/demo.png";
					}
				}
			}
			if(item4)
			{
				backButton.setActive(true);
				previewView.setAlpha(255);
			}
			else
			{
				backButton.setActive(false);
				previewView.setAlpha(100);
			} 
		}
		else if(page==4)
		{
			// Layout and sound options do not apply to this skin; grey them out
			selectCheckBox.setColor(0x77333333);
			keySettingOption.setColor(0x77333333);
			miaoSwitchOption.setColor(0x77333333);
			classicLayoutLabel.setColor(0x77333333);
			fusionLayoutLabel.setColor(0x77333333);
			chineseStrokeButton.setColor(0x77333333);
			convertMiaoLabel.setColor(0x77333333);
			item8CheckBox.setColor(0x77333333);
			item9CheckBox.setColor(0x77333333);
			item10CheckBox.setColor(0x77333333);
			
			// This skin's preview depends only on android13, which selects the 安卓13 folder or the
			// plain one.
			if(android13){
				previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/其它皮肤/MiaoUnicodebds安卓13/demo.png");
				preview=AppDirs.getSkinRoot(this)+"/file/预览图/其它皮肤/MiaoUnicodebds安卓13/demo.png";
				if(item5)
				{
					backButton.setActive(true);
					previewView.setAlpha(255);
				}
				else
				{
					backButton.setActive(false);
					previewView.setAlpha(100);
				}
			}else{
				previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/其它皮肤/MiaoUnicodebds/demo.png");
				preview=AppDirs.getSkinRoot(this)+"/file/预览图/其它皮肤/MiaoUnicodebds/demo.png";
				if(item5)
				{
					backButton.setActive(true);
					previewView.setAlpha(255);
				}
				else
				{
					backButton.setActive(false);
					previewView.setAlpha(100);
				}
			}
		}
		else if(page==5)
		{
			dividerTop.setColor(0x33333333);
			// Layout and sound options do not apply to this skin; grey them out
			selectCheckBox.setColor(0x77333333);
			keySettingOption.setColor(0x77333333);
			miaoSwitchOption.setColor(0x77333333);
			classicLayoutLabel.setColor(0x77333333);
			fusionLayoutLabel.setColor(0x77333333);
			chineseStrokeButton.setColor(0x77333333);
			convertMiaoLabel.setColor(0x77333333);
			item8CheckBox.setColor(0x77333333);
			item9CheckBox.setColor(0x77333333);
			item10CheckBox.setColor(0x77333333);
			
			// As on page 4, only android13 chooses the image; item6 sets the selection state.
			if(android13){
				previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/其它皮肤/MiaoUnicodegui07安卓13/demo.png");
				preview=AppDirs.getSkinRoot(this)+"/file/预览图/其它皮肤/MiaoUnicodegui07安卓13/demo.png";
				
				if(item6)
				{
					backButton.setActive(true);
					previewView.setAlpha(255);
				}
				else
				{
					backButton.setActive(false);
					previewView.setAlpha(100);
				}
			}else{
				previewView.setImagePath(AppDirs.getSkinRoot(this)+"/file/预览图/其它皮肤/MiaoUnicodegui07/demo.png");
				preview=AppDirs.getSkinRoot(this)+"/file/预览图/其它皮肤/MiaoUnicodegui07/demo.png";
				if(item6)
				{
					backButton.setActive(true);
					previewView.setAlpha(255);
				}
				else
				{
					backButton.setActive(false);
					previewView.setAlpha(100);
				}
			}
		}
		// Runs last, after every text and colour above has been set.
		applyStyle();
	}
}
