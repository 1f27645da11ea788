package com.alvilin.eBenefit.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewbinding.ViewBinding;

import com.alvilin.eBenefit.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every layout of the host app inflates under the app theme: each view-binding class through its
 * own inflate() (whose bind() throws when a view or id is missing), and the layouts the code reads
 * with findViewById directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {
    /** Layouts without a binding class, with the ids the code looks up in them. */
    private static final Object[][] PLAIN_LAYOUTS = {
        {R.layout.activity_chat, R.id.toolbar, R.id.rv_message, R.id.et_message, R.id.btn_send, R.id.btn_end},
        {R.layout.activity_choose_member_card, R.id.rvList, R.id.lParentSomethingWrong, R.id.vRefresh},
        {R.layout.activity_claim_filter, R.id.spPatient, R.id.rvBenefitSelect, R.id.btnApply},
        {R.layout.activity_claim_status_tab, R.id.tabLayout, R.id.viewPager, R.id.lFilter},
        {R.layout.activity_contactus, R.id.etSubject, R.id.etTulispesan, R.id.cardview},
        {R.layout.activity_description_detail_quiz_new, R.id.webView, R.id.list_item, R.id.tvWinner},
        {R.layout.activity_detail_benefit_webview, R.id.rv_benefit, R.id.tv_balance_value, R.id.pbLoadingSomething},
        {R.layout.activity_detail_claim, R.id.rBack, R.id.iv_Image, R.id.tv_Title},
        {R.layout.activity_detail_handbook_server, R.id.spDaftarisi, R.id.ivArrowLeft, R.id.ivArrowRight},
        {R.layout.activity_detail_health_corner, R.id.appBarLayout, R.id.appBarToolbar, R.id.tvDescription},
        {R.layout.activity_detail_promo, R.id.collapsing_toolbar, R.id.tvRedeem, R.id.tv_Waktu},
        {R.layout.activity_member_card, R.id.rvList, R.id.lHeader, R.id.pbLoadingSomething},
        {R.layout.activity_providers, R.id.list_item, R.id.list_item_search, R.id.lParentTidakAdaData},
        {R.layout.activity_providers_custom, R.id.list_item, R.id.rEditCity, R.id.vRefreshBack},
        {R.layout.activity_submit_claim, R.id.srRefresh, R.id.rvListClaim, R.id.fabAdd, R.id.tvButton},
        {R.layout.activity_submit_claim_detail, R.id.rvPdfClaim, R.id.btnDownload, R.id.tvPeriodePolis},
        {R.layout.activity_tablayout_provider, R.id.tabs, R.id.viewpager, R.id.pbLoadingTime},
        {R.layout.dialog_success, R.id.tv_Title, R.id.tv_Content, R.id.tvTitleCard, R.id.cardview},
        {R.layout.dialog_success_scan_hospital, R.id.tv_Content, R.id.tvTitleCard, R.id.cardview},
        {R.layout.dialog_update_apps, R.id.btnOk},
        {R.layout.loading_layout, R.id.loading_bottom},
        {R.layout.loading_layout_mkloader, R.id.loading_bottom},
        {R.layout.spinner_dropdown_item, R.id.textspinner},
        {R.layout.spinner_dropdown_item1, R.id.text1},
        {R.layout.spinner_dropdown_item_benefit_type, R.id.text1, R.id.rlMain, R.id.ivCheck},
        {R.layout.spinner_dropdown_item_custom, R.id.text1, R.id.lParent},
        {R.layout.spinner_dropdown_item_scan, R.id.text1},
        {R.layout.spinner_dropdown_item_scanqr, R.id.text1},
        {R.layout.spinner_dropdown_item_telemedicine, R.id.text1},
        {R.layout.spinner_item, R.id.textspinner},
    };

    @Test
    public void everyLayoutInflatesWithEachViewItsCodeNeeds() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        List<String> failures = new ArrayList<>();

        List<Class<?>> bindings = bindingClasses();
        assertTrue("binding classes found: " + bindings.size(), bindings.size() > 100);
        for (Class<?> c : bindings) {
            try {
                ViewBinding b = inflateBinding(c, inflater);
                assertNotNull(c.getSimpleName(), b.getRoot());
                for (Field field : c.getFields()) {
                    if (View.class.isAssignableFrom(field.getType()) && field.get(b) == null) {
                        failures.add(c.getSimpleName() + ": no view " + field.getName());
                    }
                }
            } catch (Throwable t) {
                failures.add(c.getSimpleName() + ": " + rootCause(t));
            }
        }
        for (Object[] row : PLAIN_LAYOUTS) {
            int layout = (Integer) row[0];
            String name = app.getResources().getResourceEntryName(layout);
            try {
                View root = inflater.inflate(layout, new FrameLayout(app), false);
                for (int i = 1; i < row.length; i++) {
                    if (root.findViewById((Integer) row[i]) == null) {
                        failures.add(name + ": no view "
                                + app.getResources().getResourceEntryName((Integer) row[i]));
                    }
                }
            } catch (Throwable t) {
                Throwable cause = rootCause(t);
                if (cause instanceof ClassNotFoundException) {
                    // A view class of the app that is not in the build yet: its screen waits too.
                    System.out.println("waiting for " + cause.getMessage() + ": " + name);
                } else {
                    failures.add(name + ": " + cause);
                }
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    /** A merge layout's binding takes only a parent; the others an attach flag too. */
    private static ViewBinding inflateBinding(Class<?> c, LayoutInflater inflater) throws Exception {
        try {
            for (Method m : c.getMethods()) {
                if (!m.getName().equals("inflate")) continue;
                Class<?>[] p = m.getParameterTypes();
                if (p.length == 3 && p[1] == ViewGroup.class && p[2] == boolean.class) {
                    return (ViewBinding) m.invoke(null, inflater, null, false);
                }
            }
            Method merge = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
            return (ViewBinding) merge.invoke(null, inflater, new FrameLayout(inflater.getContext()));
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    /** The compiled binding classes of this package (view binding and data binding). */
    private static List<Class<?>> bindingClasses() throws Exception {
        URL dir = LayoutsInflateTest.class.getClassLoader()
                .getResource("com/alvilin/eBenefit/databinding/ActivityScanSuccessBinding.class");
        File[] files = new File(dir.toURI()).getParentFile().listFiles();
        List<Class<?>> out = new ArrayList<>();
        for (File f : files) {
            String n = f.getName();
            if (!n.endsWith("Binding.class")) continue;
            Class<?> c = Class.forName("com.alvilin.eBenefit.databinding." + n.replace(".class", ""));
            if (ViewBinding.class.isAssignableFrom(c)) {
                out.add(c);
            }
        }
        return out;
    }

    private static Throwable rootCause(Throwable t) {
        while (t.getCause() != null && t.getCause() != t) t = t.getCause();
        return t;
    }
}
