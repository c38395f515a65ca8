/*
 * Opens the system share chooser for text, an image or a file through an ACTION_SEND intent,
 * optionally limited to one app package. The text and file helpers funnel into shareTextOrImage
 * and shareFileToPackage, passing null for the package to leave the choice open.
 */
package fenvarex.skin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import java.io.File;

public class ShareUtils {

	//文本分享<br>
	//此方法显示出手机上安装的可供分享的应用列表<br>
	//若只想分享到QQ,微信等指定的应用请用分享到包的方式<br>
	public static final void shareText(Context context, String text) {
		shareTextToPackage(context, text, null);
	}

	//将文本分享到指定的APP包<br>
	public static final void shareTextToPackage(Context context, String text, String packagename) {
		shareTextOrImage(context, text, "", packagename);
	}

	public static final void shareTextOrImage(Context context, String text, String imagePath, String packagename) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		// Only an empty imagePath selects plain text. Any other value is sent as an image file.
		if ("".equals(imagePath)) {
			//纯文本
			shareIntent.setType("text/plain");
		} else {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());

			//分享图像
			shareIntent.setType("image/*");
			// FILE 图片文件绝对路径Uri  
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		}
		//分享文本--标题
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享到");
		//分享文本--内容
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A null or empty package leaves every matching app in the chooser. Otherwise only that
		// package is offered.
		if (packagename != null && packagename.length() != 0 && !packagename.isEmpty() && !"".equals(packagename)) {
			shareIntent.setPackage(packagename);
		}
		context.startActivity(Intent.createChooser(shareIntent, "分享到"));
	}

	public static final void shareFile(Context context, String filepath) {
		shareFileToPackage(context, filepath, null);
	}

	public static final void shareFileToPackage(Context context, String filepath, String packagename) {
		File f = new File(filepath);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder(); /* 允许传递 file:// Uri */
        StrictMode.setVmPolicy(builder.build()); 
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
		share.setType("*/*");// 此处可发送多种文件 
		if (packagename != null && packagename.length() != 0 && !packagename.isEmpty() && !"".equals(packagename)) {
			share.setPackage(packagename);
		}
		context.startActivity(Intent.createChooser(share, "分享"));
	}

}
