package fenvarex.skin;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent; import android.graphics.*; import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class DbgTest extends AppHost {
  @Test public void t() throws Exception {
    InputSkinActivity main = startMain();
    SkinInstallActivity s = start(SkinInstallActivity.class, new Intent());
    waitFor(() -> !s.loadingDialog.isShowing());
    pause(500);
    View v = s.getWindow().getDecorView();
    Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
    v.draw(new Canvas(b));
    try (FileOutputStream o = new FileOutputStream("target/si.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    System.out.println("archive " + s.archiveMode + " page " + s.pageIndex + " preview " + s.previewPath);
  }
}
