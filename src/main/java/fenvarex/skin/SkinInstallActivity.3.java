package fenvarex.skin;
import android.view.MotionEvent;

import ui.base.AppDirs;
import ui.base.ListenerCallbacks;
import ui.base.DialogView;
import ui.base.ActionView;
import ui.base.DialogHelper;
import ui.base.BaseActivity;
import ui.base.PagerView;
import ui.base.BuildInfo;
import ui.base.AlertHelper;
import ui.base.SoundPlayer;
import ui.base.FileUtil;
import app.io.ZipArchiver;

import common.text.util.StringUtil;

/**
 * This is the skin install screen. Its fields hold the choices made across the pager pages. Each
 * bindX method installs an index callback on its button and always returns true.
 */
public class SkinInstallActivity extends BaseActivity {
  public PagerView pager;

  public DialogView tipView;

  public ActionView selectAllButton;

  public ActionView systemCompatButton;

  public ActionView systemCompatButtonSecond;

  public ActionView strokeFlagButton;

  public ActionView strokeFlagButtonSecond;

  public ActionView wordFlagButton;

  public ActionView wordFlagButtonSecond;

  public ActionView chineseStrokeButton;

  public ActionView miaoScriptButton;

  public ActionView soundOffButton;

  public ActionView defaultSoundButton;

  public AlertHelper dialogHolder;

  /**
   * Every button callback reads this, both to page relative to it and to block option toggles on
   * pages 4 and 5.
   */
  public int currentPage = 0;
  
  public SoundPlayer soundPlayer = new SoundPlayer();

  /**
   * The six flags from cyanChecked through installMiaoUnicodeGui07 form the group that select-all
   * and invert change together. The four after them are each changed by their own buttons.
   */
  public boolean cyanChecked = true;

  public boolean installMetalGrey = true;

  public boolean installSimpleGrey = true;

  public boolean autoCapitalize = true;

  public boolean fifthFlag = true;
  
  public boolean installMiaoUnicodeGui07 = true;

  /**
   * This starts false, so no Android 13 skin is chosen until a compat button or the dialog's
   * primary button sets it.
   */
  public boolean android13 = false;

  public boolean strokeFlag = true;

  public boolean classicLayout = true;

  public boolean keepStroke = true;
  
  private void onFirstButtonClick() {
    // The select-all label decides the direction. While it still shows the unchecked box, all six
    // group flags are set; otherwise all are cleared. Flags outside the group are untouched.
    if (StringUtil.contains(this.selectAllButton.getText(), "☐ 全选")) {
      this.installMetalGrey = true;
      this.cyanChecked = true;
      this.installSimpleGrey = true;
      this.autoCapitalize = true;
      this.fifthFlag = true;
      this.installMiaoUnicodeGui07 = true;
      // The item states are refreshed before the selection, in the same order in both branches.
      refreshItemState();
      refreshSelection();
    } else {
      this.installMetalGrey = false;
      this.cyanChecked = false;
      this.installSimpleGrey = false;
      this.autoCapitalize = false;
      this.fifthFlag = false;
      this.installMiaoUnicodeGui07 = false;
      refreshItemState();
      refreshSelection();
    } 
  }
  
  /**
   * Each group flag is flipped on its own, so a mixed selection stays mixed. For example true,
   * false, true becomes false, true, false. Flags outside the group are not changed.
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
    if (this.autoCapitalize) {
      this.autoCapitalize = false;
    } else {
      this.autoCapitalize = true;
    } 
    if (this.fifthFlag) {
      this.fifthFlag = false;
    } else {
      this.fifthFlag = true;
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
   * Index 8 toggles android13 and indexes 4 and 5 move the pager one page forward or back. Turning
   * the flag off at SDK 33 or later asks first, unless the marker file exists. Turning it on below
   * SDK 33 always asks. The other two cases switch at once.
   */
  private boolean bindSystemCompatButton(MotionEvent event) {
    this.systemCompatButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {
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
              SkinInstallActivity.this.showIncompatDialog();
            } else {
              SkinInstallActivity.this.android13 = true;
            }
          }
          // This runs even when the dialog opened without changing the flag. The dialog's primary
          // button refreshes again after it flips android13.
          SkinInstallActivity.this.refreshSelection();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage - 1, true);
        }
      }
    });
    return true;
  }
  
  /**
   * The dialog content is built once and then reused. An existing content must be a PathBarLayout
   * or the cast fails.
   */
  public final void showIncompatDialog() {
    PathBarLayout pathBarLayout = null;
    if (this.dialogHolder.getContent() == null) {
      pathBarLayout = new PathBarLayout(this);
    } else {
      pathBarLayout = (PathBarLayout)this.dialogHolder.getContent();
    } 
    this.dialogHolder.setContent(pathBarLayout);
    // Texts and callbacks are applied on every show, so the message always matches the running SDK
    // and the buttons act on current state.
    populateDialog(pathBarLayout);
    this.dialogHolder.show();
  }
  
  public void populateDialog(final PathBarLayout panel) {
    panel.titleLabel.setText("不适用皮肤！");
    panel.titleLabel.setTextColor(-13421773);
    panel.pathField.setTextColor(-13421773);
    panel.secondaryButton.setText("取消");
    // The box is shown unchecked on every opening, even if the marker file already exists. Only a
    // tap in this dialog changes the label.
    panel.tertiaryButton.setText("☐ 不再提示");
    // The message and the primary label depend on the SDK: "确定选择" below 33, "选择旧版" from 33 on. The
    // message text is appended after the version name.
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
        // The dialog is reached both when android13 is on and when it is off, so confirming flips
        // whichever value is current rather than setting a fixed one.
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
   * Same as bindSystemCompatButton, except that turning the flag on below SDK 33 also skips the
   * dialog when the marker file exists.
   */
  private boolean bindSystemCompatButtonSecond(MotionEvent event) {
    this.systemCompatButtonSecond.setIndexCallback(new ListenerCallbacks.IndexCallback() {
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
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage - 1, true);
        }
      }
    });
    return true;
  }
  
  private boolean bindStrokeFlagButton(MotionEvent event) {
    this.strokeFlagButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {
      @Override
      public void dispatch(int i) {
        // Index 8 toggles only when currentPage is neither 4 nor 5. On those pages the tap is
        // ignored, while indexes 4 and 5 still page.
        if (i == 8 && SkinInstallActivity.this.currentPage != 4 && SkinInstallActivity.this.currentPage != 5) {
          if (SkinInstallActivity.this.strokeFlag) {
            SkinInstallActivity.this.strokeFlag = false;
          } else {
            SkinInstallActivity.this.strokeFlag = true;
          }
          SkinInstallActivity.this.refreshSelection();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage - 1, true);
        }
      }
    });
    return true;
  }
  
  private boolean bindStrokeFlagButtonSecond(MotionEvent event) {
    this.strokeFlagButtonSecond.setIndexCallback(new ListenerCallbacks.IndexCallback() {
      @Override
      public void dispatch(int i) {
        if (i == 8 && SkinInstallActivity.this.currentPage != 4 && SkinInstallActivity.this.currentPage != 5) {
          if (SkinInstallActivity.this.strokeFlag) {
            SkinInstallActivity.this.strokeFlag = false;
          } else {
            SkinInstallActivity.this.strokeFlag = true;
          }
          SkinInstallActivity.this.refreshSelection();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage - 1, true);
        }
      }
    });
    return true;
  }
  
  private boolean bindWordFlagButton(MotionEvent event) {
    this.wordFlagButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {
      @Override
      public void dispatch(int i) {
        if (i == 8 && SkinInstallActivity.this.currentPage != 4 && SkinInstallActivity.this.currentPage != 5) {
          if (SkinInstallActivity.this.classicLayout) {
            SkinInstallActivity.this.classicLayout = false;
          } else {
            SkinInstallActivity.this.classicLayout = true;
          }
          SkinInstallActivity.this.refreshSelection();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage - 1, true);
        }
      }
    });
    return true;
  }
  
  private boolean bindWordFlagButtonSecond(MotionEvent event) {
    this.wordFlagButtonSecond.setIndexCallback(new ListenerCallbacks.IndexCallback() {
      @Override
      public void dispatch(int i) {
        if (i == 8 && SkinInstallActivity.this.currentPage != 4 && SkinInstallActivity.this.currentPage != 5) {
          if (SkinInstallActivity.this.classicLayout) {
            SkinInstallActivity.this.classicLayout = false;
          } else {
            SkinInstallActivity.this.classicLayout = true;
          }
          SkinInstallActivity.this.refreshSelection();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage - 1, true);
        }
      }
    });
    return true;
  }
  
  private boolean bindChineseStrokeButton(MotionEvent event) {
    this.chineseStrokeButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {
      @Override
      public void dispatch(int i) {
        if (i == 8 && SkinInstallActivity.this.currentPage != 4 && SkinInstallActivity.this.currentPage != 5) {
          // Unlike the other options this is not a toggle. This button always clears keepStroke
          // and the Miao script button always sets it.
          SkinInstallActivity.this.keepStroke = false;
          SkinInstallActivity.this.tipView.setHint("保留：中文笔画输入");
          SkinInstallActivity.this.tipView.setVisible(true);
          SkinInstallActivity.this.refreshSelection();
          // Hide the tip again after two seconds
          new Thread(new Runnable() {
              @Override
              public void run() {
                try {
                  // An interrupted sleep is only logged. The tip is still hidden, just earlier.
                  Thread.sleep(2000L);
                } catch (Exception exception) {
                  exception.printStackTrace();
                } 
                // The view may only be touched on the UI thread, so the hide is posted back from
                // the timer thread.
                SkinInstallActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      SkinInstallActivity.this.tipView.setVisible(false);
                    }
                  });
              }
            }).start();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage - 1, true);
        }
      }
    });
    return true;
  }
  
  private boolean bindMiaoScriptButton(MotionEvent event) {
    this.miaoScriptButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {
      @Override
      public void dispatch(int i) {
        if (i == 8 && SkinInstallActivity.this.currentPage != 4 && SkinInstallActivity.this.currentPage != 5) {
          SkinInstallActivity.this.keepStroke = true;
          SkinInstallActivity.this.tipView.setHint("中文笔画改为：苗文输入");
          SkinInstallActivity.this.tipView.setVisible(true);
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
                      SkinInstallActivity.this.tipView.setVisible(false);
                    }
                  });
              }
            }).start();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage - 1, true);
        }
      }
    });
    return true;
  }
  
  private boolean bindSoundOffButton(MotionEvent event) {
    this.soundOffButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {
      @Override
      public void dispatch(int i) {
        if (i == 8 && SkinInstallActivity.this.currentPage != 4 && SkinInstallActivity.this.currentPage != 5) {
          // The sound choice is kept in defaultSkin. "无" marks sound as off.
          SkinInstallActivity.this.defaultSkin = "无";
          DialogHelper.showMessage(SkinInstallActivity.this, "已关闭音效", false);
          SkinInstallActivity.this.refreshSelection();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage - 1, true);
        }
      }
    });
    return true;
  }
  
  /**
   * The initial sound choice is "机械". The two sound buttons replace it with "无" or "默认".
   */
  public String defaultSkin = "机械";
  
  private boolean bindDefaultSoundButton(MotionEvent event) {
    this.defaultSoundButton.setIndexCallback(new ListenerCallbacks.IndexCallback() {
      @Override
      public void dispatch(int i) {
        if (i == 8 && SkinInstallActivity.this.currentPage != 4 && SkinInstallActivity.this.currentPage != 5) {
          SkinInstallActivity.this.defaultSkin = "默认";
          // The sound is played straight from the extracted resource tree. When it is absent, the
          // bundled "res" asset is copied to res.zip and unpacked first, and the copy must finish
          // before the unzip.
          if (FileUtil.exists(AppDirs.getRootDir(SkinInstallActivity.this) + "/file/res/特补/音效/默认.ogg")) {
            SkinInstallActivity.this.soundPlayer.setLooping(false);
            SkinInstallActivity.this.soundPlayer.play(AppDirs.getRootDir(SkinInstallActivity.this) + "/file/res/特补/音效/默认.ogg", true);
          } else {
            // Sound file missing: unpack the bundled resource archive first
            FileUtil.copyAsset(SkinInstallActivity.this, "res", AppDirs.getRootDir(SkinInstallActivity.this) + "/file/res.zip");
            ZipArchiver.unzipFile(AppDirs.getRootDir(SkinInstallActivity.this) + "/file/res.zip", AppDirs.getRootDir(SkinInstallActivity.this) + "/file/res");
            SkinInstallActivity.this.soundPlayer.setLooping(false);
            SkinInstallActivity.this.soundPlayer.play(AppDirs.getRootDir(SkinInstallActivity.this) + "/file/res/特补/音效/默认.ogg", true);
          } 
          SkinInstallActivity.this.refreshSelection();
        } else if (i == 4) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage + 1, true);
        } else if (i == 5) {
          SkinInstallActivity.this.pager.setCurrentItem(SkinInstallActivity.this.currentPage - 1, true);
        }
      }
    });
    return true;
  }
}
