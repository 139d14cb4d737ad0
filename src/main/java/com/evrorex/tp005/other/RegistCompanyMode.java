package com.evrorex.tp005.other;

import com.evrorex21830ys.templte.R;

/** The list of business modes; the one tapped goes back under result 21, extra FromMode. */
public class RegistCompanyMode extends RegistCompanyClass {
	{
		name = "经营模式";
		key = "FromMode";
		items = R.array.company_mode;
		resultCode = 21;
	}
}
