/*
 * Robolectric tests of RegisterCompany, reached from the home tab through the personal centre.
 * They cover the four-digit code, the order of register's checks, success and refusal, the
 * province and city wheels in a popup, the type and mode lists, and the service phone. open() sets
 * the shared field reg and waits until the screen's areas and phone number have loaded. Every
 * other helper acts on reg. fill() enters a form that passes every check, copying the code shown
 * on screen into the code box.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.other.RegistCompanyClass;
import com.evrorex.tp005.other.RegistCompanyMode;
import com.evrorex.tp005.other.RegisterCompany;
import com.evrorex21830ys.templte.R;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class RegisterTest extends AppTest {
	/**
	 * Set by open() and read by every helper, so open() has to come first in each test.
	 */
	private RegisterCompany reg;

	/** From the home tab through the personal centre, as a user gets there; areas and phone in. */
	private void open() {
		MainActivity main = main();
		tap(main, R.id.imgv);
		Center_Index centre = next(main, Center_Index.class);
		tap(centre, R.id.content);
		reg = next(centre, RegisterCompany.class);
		// Reading the private fields cities and phoneNum by reflection tells when both loads have
		// come in.
		waitFor(() -> ReflectionHelpers.getField(reg, "cities") != null && ReflectionHelpers.getField(reg, "phoneNum") != null);
	}

	private void set(int id, String text) {
		((TextView) reg.findViewById(id)).setText(text);
	}

	/**
	 * Opens the area popup, turns the province wheel and then the city wheel by item clicks,
	 * confirms, and returns the city wheel. The city wheel is looked up only after the province
	 * has turned.
	 */
	private WheelView pickArea(int province, int city) {
		tap(reg, R.id.company_address_ll);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		WheelView provinces = popup.getContentView().findViewById(R.id.id_province);
		provinces.performItemClick(null, province, province);
		WheelView cities = popup.getContentView().findViewById(R.id.id_city);
		cities.performItemClick(null, city, city);
		popup.getContentView().findViewById(R.id.btnSubmit).performClick();
		assertFalse(popup.isShowing());
		return cities;
	}

	/**
	 * Opens a list screen for a result and starts it with that same intent, then taps a row. The
	 * list's result is handed back to reg under the same request, since Robolectric does not
	 * deliver it.
	 */
	private void pick(int field, Class<? extends Activity> screen, int position) {
		tap(reg, field);
		Intent intent = shadowOf(reg).getNextStartedActivityForResult().intent;
		Activity list = start(screen, intent);
		item(list, R.id.list, position);
		shadowOf(reg).receiveResult(intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	private void fill(String mobile) {
		set(R.id.edit_phone, mobile);
		set(R.id.edit_code, text(reg, R.id.getcode));
		set(R.id.edit_pwd, "abc123");
		set(R.id.edit_pwdagin, "abc123");
		set(R.id.company_name, "新星贸易有限公司");
		// The code box holds the code the screen shows, which is the one register accepts.
		pickArea(0, 0);
		pick(R.id.company_class_ll, RegistCompanyClass.class, 0);
		pick(R.id.company_moshi_ll, RegistCompanyMode.class, 1);
	}

	@Test
	public void codeShowsFourDigitsAndATapDrawsAnother() {
		open();
		String first = text(reg, R.id.getcode);
		assertTrue(first.matches("\\d{4}"));
		// A new code can repeat the old one by chance, so the tap is tried up to five times before
		// the codes are compared.
		for (int i = 0; i < 5 && text(reg, R.id.getcode).equals(first); i++) {
			tap(reg, R.id.getcode);
		}
		assertNotEquals(first, text(reg, R.id.getcode));
	}

	@Test
	public void registerChecksEachFieldInOrderThenTheCode() {
		open();
		// Each field is filled only after its message appears, which fixes the order: phone, code,
		// password, company, area, type, mode, and only then the code's value.
		tap(reg, R.id.regist);
		assertEquals("请输入手机号", toast());
		set(R.id.edit_phone, "13900000001");
		tap(reg, R.id.regist);
		assertEquals("请输入验证码", toast());
		set(R.id.edit_code, "0000");
		tap(reg, R.id.regist);
		assertEquals("请输入密码", toast());
		set(R.id.edit_pwd, "abc123");
		tap(reg, R.id.regist);
		// The repeat password box is still empty, yet the next message is about the company name.
		assertEquals("请输入公司名", toast());
		set(R.id.company_name, "新星贸易有限公司");
		tap(reg, R.id.regist);
		assertEquals("请选择公司所在地区", toast());
		pickArea(0, 0);
		tap(reg, R.id.regist);
		assertEquals("请选择公司类型", toast());
		pick(R.id.company_class_ll, RegistCompanyClass.class, 0);
		tap(reg, R.id.regist);
		assertEquals("请选择公司经营模式", toast());
		pick(R.id.company_moshi_ll, RegistCompanyMode.class, 0);
		tap(reg, R.id.regist);
		assertEquals("验证码错误", toast());
	}

	@Test
	public void registerSendsTheFormAndClosesOnSuccess() {
		open();
		fill("13900000001");
		tap(reg, R.id.regist);
		waitFor(() -> "注册成功".equals(toast()));
		assertTrue(reg.isFinishing());
	}

	@Test
	public void aRefusalShowsTheServersMessageAndStays() {
		open();
		// A mobile number already registered is refused with the server's message, and the screen
		// stays open.
		fill("13800000000");
		tap(reg, R.id.regist);
		waitFor(() -> "该手机号已注册".equals(toast()));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void areaWheelsSetTheTextAndTheCityOrProvinceId() {
		open();
		// Province 1, city 1 gives the text 广东 深圳 and the city's id 1202 as addressid.
		pickArea(1, 1);
		assertEquals("广东 深圳", text(reg, R.id.company_address_ll));
		assertEquals("1202", ReflectionHelpers.getField(reg, "addressid"));
		// Province 2 has one entry in its city wheel. The text then keeps a trailing space, and
		// addressid takes the province's id 13.
		assertEquals(1, pickArea(2, 0).getAdapter().getCount());
		assertEquals("北京 ", text(reg, R.id.company_address_ll));
		assertEquals("13", ReflectionHelpers.getField(reg, "addressid"));
		tap(reg, R.id.company_address_ll);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Cancel closes the popup without changing the choice.
		popup.getContentView().findViewById(R.id.btnCancel).performClick();
		assertFalse(popup.isShowing());
		// After this reply call, a new tap shows the same popup object, so the popup is built once
		// and reused.
		reply(reg, "address", "[]");
		tap(reg, R.id.company_address_ll);
		assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void typeAndModeListsSetTheirFields() {
		open();
		pick(R.id.company_class_ll, RegistCompanyClass.class, 1);
		assertEquals("事业单位或社会团体", text(reg, R.id.company_class_ll));
		pick(R.id.company_moshi_ll, RegistCompanyMode.class, 2);
		assertEquals("服务商", text(reg, R.id.company_moshi_ll));
	}

	@Test
	public void serviceLinkDialsTheSitesPhone() {
		open();
		tap(reg, R.id.lxkf);
		Intent dial = shadowOf(reg).getNextStartedActivity();
		// The number loaded into phoneNum during open() goes to the dialler with ACTION_DIAL, not
		// a direct call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-800-1234", dial.getDataString());
	}
}
