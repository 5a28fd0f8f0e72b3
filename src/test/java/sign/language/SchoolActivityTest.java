package sign.language;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchoolActivityTest {

	static int res(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void arrowsStepThroughTheGroupAndWrapAround() {
		SchoolActivity a = Robolectric.buildActivity(SchoolActivity.class).setup().get();
		assertEquals(26, a.charGroup.length);
		assertEquals(R.drawable.en_a, res(a.imageView1));
		assertEquals(R.drawable.en_a, res(a.imageView2));
		a.btLeft(null);
		assertEquals(R.drawable.en_z, res(a.imageView1));
		a.btRight(null);
		assertEquals(R.drawable.en_a, res(a.imageView2));
	}
}
