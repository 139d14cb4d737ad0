package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;

import com.evrorex.tp005.index.MainActivity;
import com.evrorex21830ys.templte.R;

import org.junit.Test;

public class HomeTabTest extends AppTest {

	@Test
	public void startsOnHomeTab() {
		MainActivity main = main();
		assertEquals(8, count(main, R.id.tools));
	}
}
