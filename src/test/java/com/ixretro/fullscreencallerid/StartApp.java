package com.ixretro.fullscreencallerid;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixretro.videocallerid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/** The app's start (README): the launcher's screen with the promoted apps, printed and saved as target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		final MainIcons home = App.launch();
		// Waits for the last promoted icon so that all six appear.
		App.waitUntil(() -> ((ImageView) home.findViewById(R.id.img_6)).getDrawable() != null);
		// The first three are buttons, whose labels print as TextView text.
		int[] ids = { R.id.btn_contacts, R.id.btn_default_screen, R.id.btn_setting, R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4, R.id.txt_5, R.id.txt_6 };
		for (int id : ids) {
			System.out.println(((TextView) home.findViewById(id)).getText());
		}
		// Lets Picasso's fade-in finish before the screen is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View decor = home.getWindow().getDecorView();
		// NATIVE graphics mode is what lets draw() produce real pixels.
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		// The target directory must already exist under the working directory.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
