/*
 * Builds a two-page tab strip whose indicator comes from a LineIndicatorHolder and lays it out at
 * 400 by 40 pixels. It then reads pixels from a software draw to check the line's width, height,
 * place and color. A click on the second tab must move the line there and switch it to the second
 * color.
 */
package ui.indicator.refresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The line indicator under a tab strip: the holder's settings shape the line it draws. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineIndicatorHolderTest {

    @Test
    public void theLineIsDrawnUnderTheSelectedTabAsTheHolderSetsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabHost strip = new TabHost(activity);
        final LineIndicatorHolder holder = new LineIndicatorHolder(activity);
        holder.setMode(2);
        holder.setLineWidth(20);
        holder.setLineHeight(4);
        holder.setYOffset(2);
        holder.setColors(new int[] {0xFFFF0000, 0xFF0000FF});
        holder.setInterpolator(2);
        ui.base.PagerView pager = new ui.base.PagerView(activity);
        pager.addPage(new fenvarex.skin.ContainerPage(activity));
        pager.addPage(new fenvarex.skin.ContainerPage(activity));
        strip.setPager(pager);
        strip.setItemFactory((index, title) -> new TabItemView(activity));
        strip.setContentFactory(() -> holder);
        strip.setTitles(new ArrayList<>(List.of("one", "two")));
        View view = strip.getView();
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 40);

        // The tab row is the second child of the strip's first child, and that row's first child
        // is tab one.
        View first = ((android.view.ViewGroup) ((android.view.ViewGroup) view).getChildAt(0)).getChildAt(1);
        View tab = ((android.view.ViewGroup) first).getChildAt(0);
        int centre = (tab.getLeft() + tab.getRight()) / 2;
        Bitmap drawn = draw(view);
        // The bottom is 40 - 2 = 38 and the line spans rows 34 to 37, so row 36 is red at the
        // centre. Fifteen pixels to the side lies past the half width of 10, and row 32 lies above
        // the line, so neither may have red in it.
        assertEquals(0xFFFF0000, drawn.getPixel(centre, 40 - 2 - 2));
        assertEquals(0, drawn.getPixel(centre + 15, 40 - 2 - 2) & 0x00FF0000);
        assertEquals(0, drawn.getPixel(centre, 40 - 2 - 6) & 0x00FF0000);

        View second = ((android.view.ViewGroup) first).getChildAt(1);
        // After the click, the line must sit under tab two in blue, the second color.
        second.performClick();
        drawn = draw(view);
        assertEquals(0xFF0000FF, drawn.getPixel((second.getLeft() + second.getRight()) / 2, 40 - 2 - 2));
    }

    static Bitmap draw(View view) {
        // The fixed 400 by 40 matches the measured size. NATIVE graphics mode makes draw produce
        // real pixels to read.
        Bitmap bitmap = Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
