/*
 * Drives the event sign-up form. It logs in, opens SignUpActivity with an event id and title,
 * waits for the event's detail, fills the cascading spinners and fields, and submits. What the
 * server's detail for the id holds decides the result: event 102 goes straight to the success
 * page, while event 101 shows an amount and goes on to PayActivity. The static helpers are shared
 * with OrdersAndCollectionTest, which uses signUpWithoutDeposit to create an order.
 */
package com.telnelio.netautoshows.signup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.payment.PayService;
import com.telnelio.netautoshows.AppTestCase;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.modules.activity_signup.SignUpActivity;
import com.telnelio.netautoshows.modules.activity_signup.SignUpSuccessActivity;
import com.telnelio.netautoshows.modules.activity_signup.manager.ShangPaiCityJsonManager;
import com.telnelio.netautoshows.modules.pay.PayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens SignUpActivity as LoginActivity does after a log in with action "4".
     */
    public static SignUpActivity openSignUp(String id, String title) {
        SignUpActivity page = startSignUp(id, title);
        // ll_shangpai becoming VISIBLE marks the detail as loaded; before that the spinners may
        // have nothing to select.
        waitFor(() -> page.findViewById(R.id.ll_shangpai).getVisibility() == View.VISIBLE);
        return page;
    }

    /**
     * Logs in and starts SignUpActivity, without waiting for the activity's detail.
     */
    private static SignUpActivity startSignUp(String id, String title) {
        // The account's phone number is later shown prefilled in edt_phone.
        signIn("13800000000", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class)
                .putExtra("title", title).putExtra("id", id);
        return start(SignUpActivity.class, intent);
    }

    /**
     * setSelection may take effect later, so this waits until the spinner reports the requested
     * position.
     */
    static void select(SignUpActivity page, int spinnerId, int position) {
        ((Spinner) page.findViewById(spinnerId)).setSelection(position);
        waitFor(() -> ((Spinner) page.findViewById(spinnerId)).getSelectedItemPosition() == position);
    }

    /**
     * Collects each adapter item's string form; index 0 is the 请选择 placeholder, so position 1 is
     * the first real choice.
     */
    static List<String> items(SignUpActivity page, int spinnerId) {
        Spinner spinner = page.findViewById(spinnerId);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return items;
    }

    /**
     * Signs up for activity 102 (no deposit) with its car chosen; returns the success page's
     * starter.
     */
    public static SignUpActivity signUpWithoutDeposit() {
        // The time spinner and province are left unset here, and signing up still proceeds for
        // event 102.
        SignUpActivity page = openSignUp("102", "北京新能源车展");
        select(page, R.id.spinner_chexing, 1);
        select(page, R.id.spinner_chekuan, 2);
        select(page, R.id.spinner_car_color, 1);
        type(page, R.id.edt_name, "王小明");
        click(page, R.id.btn_signup);
        return page;
    }

    @Test
    public void signingUpWithoutADepositOpensTheSuccessPage() {
        SignUpActivity page = signUpWithoutDeposit();
        waitFor(page::isFinishing);
        expectStarted(page, SignUpSuccessActivity.class);
        assertEquals("北京新能源车展", ((android.widget.Toolbar) page.findViewById(R.id.toolbar)).getTitle());
        assertEquals("13800000000", text(page, R.id.edt_phone));
        // rl_dingjin stays GONE for event 102, whereas event 101 shows ￥500.0元.
        assertEquals(View.GONE, page.findViewById(R.id.rl_dingjin).getVisibility());
    }

    @Test
    public void anUnreadableDetailIsReportedAndThePageStays() {
        // Replacing detail 101 with a plain string makes it unreadable; startSignUp is used
        // because ll_shangpai never becomes visible.
        server.data().getAsJsonObject("details").addProperty("101", "不是活动");
        SignUpActivity page = startSignUp("101", "北京国际车展");
        waitFor(() -> context.getString(R.string.exception).equals(toast()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void carChoicesCascadeAndProvincesKeepTheirCities() {
        // With home city id "4", 广东省 moves ahead of the server's order; compare the second page
        // opened below.
        new ShangPaiCityJsonManager(context).saveCityId("4");
        SignUpActivity page = openSignUp("101", "北京国际车展");
        assertEquals("[请选择, 轿车, SUV]", items(page, R.id.spinner_chexing).toString());
        assertEquals("[请选择, 全款, 贷款]", items(page, R.id.spinner_buy_way).toString());
        assertEquals("[请选择, 一个月内, 三个月内, 半年内]", items(page, R.id.spinner_time).toString());
        // Event 101 carries an amount, so tv_money and tv_prepayBack are shown.
        assertEquals("￥500.0元", text(page, R.id.tv_money));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_prepayBack).getVisibility());
        // the home city's province comes first, with the home city first in it
        assertEquals("[请选择, 广东省, 北京市, 上海市, 四川省]", items(page, R.id.spinner_province).toString());

        select(page, R.id.spinner_chexing, 1);
        assertEquals("[请选择, 1.6L 舒适版, 2.0L 豪华版]", items(page, R.id.spinner_chekuan).toString());
        select(page, R.id.spinner_chekuan, 1);
        assertEquals("[请选择, 白色, 黑色]", items(page, R.id.spinner_car_color).toString());
        // Changing the car type refills the variant list and resets the variant to the
        // placeholder.
        select(page, R.id.spinner_chexing, 2);
        assertEquals("[请选择, 2.0T 四驱版]", items(page, R.id.spinner_chekuan).toString());
        assertEquals(0, ((Spinner) page.findViewById(R.id.spinner_chekuan)).getSelectedItemPosition());

        select(page, R.id.spinner_province, 1);
        assertEquals("[请选择, 深圳, 广州, 珠海]", items(page, R.id.spinner_city).toString());
        select(page, R.id.spinner_province, 4);
        assertEquals("[请选择, 成都, 绵阳]", items(page, R.id.spinner_city).toString());
        // Switching province away and back rebuilds the same city list.
        select(page, R.id.spinner_province, 1);
        assertEquals("[请选择, 深圳, 广州, 珠海]", items(page, R.id.spinner_city).toString());

        // a home city that the licence list lacks (杭州) leaves the server's order
        new ShangPaiCityJsonManager(context).saveCityId("7");
        // Home city id "7" leaves the server's order, as the comment above says.
        SignUpActivity other = openSignUp("101", "北京国际车展");
        assertEquals("[请选择, 北京市, 上海市, 广东省, 四川省]", items(other, R.id.spinner_province).toString());
    }

    @Test
    public void aRequiredFieldLeftEmptyIsRefused() {
        SignUpActivity page = openSignUp("101", "北京国际车展");
        select(page, R.id.spinner_chexing, 1);
        select(page, R.id.spinner_chekuan, 1);
        select(page, R.id.spinner_car_color, 1);
        select(page, R.id.spinner_buy_way, 1);
        select(page, R.id.spinner_province, 1);
        select(page, R.id.spinner_city, 1);
        type(page, R.id.edt_name, "王小明");
        click(page, R.id.btn_signup);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Everything but spinner_time was filled, so the fill_all_intro dialog appears and the
        // page stays.
        assertEquals(context.getString(R.string.fill_all_intro), shadowOf(dialog).getMessage());
        assertFalse(page.isFinishing());

        // Once the form is complete, a 7-digit phone number is refused with note5.
        type(page, R.id.edt_phone, "1380000");
        select(page, R.id.spinner_time, 2);
        click(page, R.id.btn_signup);
        assertEquals(context.getString(R.string.note5), toast());
    }

    @Test
    public void aDepositLeadsToPaymentWhichOnlyATestCanMakePaid() {
        SignUpActivity page = openSignUp("101", "北京国际车展");
        select(page, R.id.spinner_chexing, 2);
        select(page, R.id.spinner_chekuan, 1);
        select(page, R.id.spinner_car_color, 2);
        // Every field is filled here; because event 101 has an amount, submitting leads to
        // PayActivity.
        select(page, R.id.spinner_buy_way, 2);
        select(page, R.id.spinner_province, 1);
        select(page, R.id.spinner_city, 1);
        select(page, R.id.spinner_time, 1);
        type(page, R.id.edt_name, "王小明");
        click(page, R.id.btn_signup);
        waitFor(page::isFinishing);
        PayActivity pay = next(page, PayActivity.class);
        assertEquals("NS00000001", text(pay, R.id.tv_order));
        assertEquals("￥500.0元", text(pay, R.id.tv_money));
        // tv_car joins the brand, the car type and the variant chosen above.
        assertEquals("东风 SUV 2.0T 四驱版", text(pay, R.id.tv_car));

        // PayService starts out unpaid, so the first attempt shows pay_fail and the page stays
        // open.
        click(pay, R.id.btn_pay);
        waitFor(() -> context.getString(R.string.pay_fail).equals(text(pay, R.id.tv_result)));
        assertFalse(pay.isFinishing());

        // setPaid is a static switch; after it, the same button finishes the page and opens the
        // success page.
        PayService.setPaid(true);
        click(pay, R.id.btn_pay);
        waitFor(pay::isFinishing);
        expectStarted(pay, SignUpSuccessActivity.class);
    }

    @Test
    public void signingUpTwiceIsAnswered401() {
        // The first sign-up completes; a second one by the same account is answered with the
        // already_signUp alert.
        waitFor(signUpWithoutDeposit()::isFinishing);
        SignUpActivity again = signUpWithoutDeposit();
        waitFor(() -> context.getString(R.string.already_signUp).equals(alertMessage()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void licenceListComesFromTheCacheWhenTheServerFails() {
        // The first page loads the provinces from the server; after "provinces" is removed, the
        // second page still lists the placeholder plus four provinces.
        openSignUp("101", "北京国际车展");
        server.data().remove("provinces");
        SignUpActivity page = openSignUp("104", "北京豪车品鉴会");
        assertEquals(5, items(page, R.id.spinner_province).size());
        assertTrue(items(page, R.id.spinner_province).contains("四川省"));
    }
}
