package com.alvilin.eBenefit.activity.providers;

import static com.alvilin.eBenefit.activity.SignedInHome.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.provider_new_design.fragment.Exclusions_Fragment;
import com.alvilin.eBenefit.activity.provider_new_design.fragment.Pma_Fragment;
import com.alvilin.eBenefit.activity.provider_new_design.fragment.ProvidersPolicyPagingFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Providers from Home's tile (near me and by name order, by name, by city, exclusions, PMA) and a
 * provider card's details.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderTabActivityTest {
    /** Jl. Thamrin, Jakarta, next to Klinik Sehat Sentosa. */
    private static final double[] JAKARTA = {-6.1951, 106.8231};
    /** The providers screen {@link #providers(double[])} opened last. */
    private static ActivityController<com.alvilin.eBenefit.activity.provider_new_design.TabActivity> tabsScreen;

    @After
    public void tearDown() {
        stopServer();
        System.clearProperty("hostserver.data");
    }

    /** Near me lists the nearest provider first; a name order replaces the distance order. */
    @Test
    public void listsTheProvidersOfMyPolicyNearMe() throws Exception {
        RecyclerView list = providers(JAKARTA);
        sortBy(list, R.id.btnNearMe);
        assertEquals(List.of("Klinik Sehat Sentosa", "RS Medika Utama", "RS Bunda Kasih"), names(list));
        assertTrue(row(list, 0).contains("Jl. Thamrin 5"));

        sortBy(list, R.id.btnProviderZa);
        assertEquals(List.of("RS Medika Utama", "RS Bunda Kasih", "Klinik Sehat Sentosa"), names(list));

        sortBy(list, R.id.btnNearMe);
        assertEquals(List.of("Klinik Sehat Sentosa", "RS Medika Utama", "RS Bunda Kasih"), names(list));
    }

    @Test
    public void findsProvidersByNameAndByCity() throws Exception {
        RecyclerView list = providers(JAKARTA);
        ProvidersPolicyPagingFragment page = (ProvidersPolicyPagingFragment) page(list);

        search(page, R.id.btnName, "Bunda");
        assertTrue(await(() -> names(list).equals(List.of("RS Bunda Kasih"))));

        search(page, R.id.btnCity, "Jakarta");
        assertTrue(await(() -> names(list).equals(List.of("Klinik Sehat Sentosa", "RS Medika Utama"))));
    }

    @Test
    public void listsExclusionsAndPmaProviders() throws Exception {
        com.alvilin.eBenefit.activity.provider_new_design.TabActivity tabs =
                (com.alvilin.eBenefit.activity.provider_new_design.TabActivity) page(providers(JAKARTA)).requireActivity();

        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(1).select();
        ListView exclusions = fragment(tabs, Exclusions_Fragment.class).getView().findViewById(R.id.list_item);
        assertTrue(await(() -> exclusions.getAdapter() != null && exclusions.getAdapter().getCount() == 2));
        assertTrue(texts(exclusions.getAdapter().getView(0, null, exclusions)).contains("RS Cahaya Lama"));
        // a city with no exclusion (the search is by city first): the tab says nothing was found
        View page = fragment(tabs, Exclusions_Fragment.class).getView();
        ((EditText) page.findViewById(R.id.etKeyword)).setText("Bandung");
        View nothing = page.findViewById(R.id.lParentSomethingWrong);
        assertTrue(await(() -> nothing.getVisibility() == View.VISIBLE));
        assertEquals(tabs.getString(R.string.label_layout_datanotfound_2), ((TextView) nothing.findViewById(R.id.tvTitle)).getText().toString());

        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(2).select();
        RecyclerView pma = fragment(tabs, Pma_Fragment.class).getView().findViewById(R.id.list_item);
        assertTrue(await(() -> pma.getAdapter() != null && pma.getAdapter().getItemCount() == 2));
        assertTrue(row(pma, 0).contains("RS Medika Utama"));
        assertTrue(row(pma, 1).contains("RS Bunda Kasih"));
    }

    /** A policy that one provider serves: the list shows that provider, with no filter or order chosen. */
    @Test
    public void listsTheOnlyProviderOfMyPolicy() throws Exception {
        seed(data -> {
            for (JsonElement provider : data.getAsJsonArray("providers")) {
                if (!provider.getAsJsonObject().get("Name").getAsString().equals("RS Medika Utama")) {
                    provider.getAsJsonObject().getAsJsonArray("Policies").remove(new JsonPrimitive("POL-1001"));
                }
            }
        });
        RecyclerView list = providers(JAKARTA, 1);
        assertEquals(List.of("RS Medika Utama"), names(list));
    }

    /** The stand-in server's seed, changed by {@code change}, for the server the test starts next. */
    private static void seed(Consumer<JsonObject> change) throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/stubs/server/hostserver-data.json"))).getAsJsonObject();
        change.accept(data);
        Path file = Files.createTempFile("hostserver-data", ".json");
        file.toFile().deleteOnExit();
        Files.writeString(file, data.toString());
        System.setProperty("hostserver.data", file.toString());
    }

    /** A provider card opens its details: the card's provider, completed with its facilities from the server. */
    @Test
    public void showsProviderWithItsFacilities() throws Exception {
        RecyclerView list = providers(JAKARTA);
        rowView(list, names(list).indexOf("RS Medika Utama")).findViewById(R.id.cardview).performClick();
        TabActivity screen = open(TabActivity.class, next(TabActivity.class));
        assertTrue(await(() -> text(screen, R.id.tvFacility).length() > 0));
        assertEquals("RS Medika Utama", text(screen, R.id.tvName));
        assertEquals("Inpatient, Outpatient", text(screen, R.id.tvFacility));
    }

    /** The device turns after each filter sheet of the providers and PMA tabs was opened and closed: the tabs come back without those sheets and open new ones. */
    @Test
    public void turnsAfterTheFilterSheetsWereUsed() throws Exception {
        Fragment page = page(providers(JAKARTA));
        com.alvilin.eBenefit.activity.provider_new_design.TabActivity tabs = tabsScreen.get();
        openAndClose(page, R.id.btnSearch, "dialog_search_name_city");
        openAndClose(page, R.id.btnSortBy, "dialog_sort_by_provider");
        openAndClose(page, R.id.btnProviderType, "dialog_provider_type");
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(2).select();
        openAndClose(fragment(tabs, Pma_Fragment.class), R.id.btnSortBy, "dialog_sort_by_provider_special_condition");
        openAndClose(fragment(tabs, Pma_Fragment.class), R.id.btnProviderType, "dialog_provider_type_special_condition");
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(0).select();

        tabs = tabsScreen.recreate().get();
        idle(2);
        page = fragment(tabs, ProvidersPolicyPagingFragment.class);
        assertEquals(List.of(), page.getChildFragmentManager().getFragments());
        page.getView().findViewById(R.id.btnProviderType).performClick();
        assertTrue(dialogView(page, "dialog_provider_type", R.id.rlSubmit).isShown());
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(2).select();
        idle(2);
        assertEquals(List.of(), fragment(tabs, Pma_Fragment.class).getChildFragmentManager().getFragments());
    }

    /**
     * Signed in, location allowed and GPS on, Home's Providers tile; the device's fix is handed to
     * the list's location listener, as the fused location provider hands it over. Returns the
     * provider list once filled.
     */
    private static RecyclerView providers(double[] at) throws Exception {
        return providers(at, 3);
    }

    /** As {@link #providers(double[])}, for a policy that {@code count} providers serve. */
    private static RecyclerView providers(double[] at, int count) throws Exception {
        startServer();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent open = tapTile(signIn("andi@example.com", "Passw0rd!"), R.string.label_providers);
        tabsScreen = Robolectric.buildActivity(com.alvilin.eBenefit.activity.provider_new_design.TabActivity.class, open).setup();
        com.alvilin.eBenefit.activity.provider_new_design.TabActivity tabs = tabsScreen.get();
        Location fix = new Location("fused");
        fix.setLatitude(at[0]);
        fix.setLongitude(at[1]);
        try {
            fragment(tabs, ProvidersPolicyPagingFragment.class).onLocationChanged(fix);
        } catch (IllegalStateException notConnected) {
            // No Play services here, so the location client never connects and refuses to stop
            // its updates; the fix has been taken by then.
        }
        RecyclerView list = fragment(tabs, ProvidersPolicyPagingFragment.class).getView().findViewById(R.id.list_item);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count));
        return list;
    }

    /** Sort sheet: pick an order; returns once the list is drawn again. */
    private static void sortBy(RecyclerView list, int order) {
        Fragment page = page(list);
        RecyclerView.Adapter<?> before = list.getAdapter();
        page.getView().findViewById(R.id.btnSortBy).performClick();
        dialogView(page, "dialog_sort_by_provider", order).performClick();
        assertTrue(await(() -> list.getAdapter() != before && list.getAdapter().getItemCount() == 3));
    }

    /** Search sheet: pick name or city, type the keyword, submit. */
    private static void search(ProvidersPolicyPagingFragment page, int type, String keyword) {
        page.getView().findViewById(R.id.btnSearch).performClick();
        dialogView(page, "dialog_search_name_city", type).performClick();
        ((EditText) dialogView(page, "dialog_search_name_city", R.id.etSearchBar)).setText(keyword);
        dialogView(page, "dialog_search_name_city", R.id.rlSubmit).performClick();
    }

    /** Opens a filter sheet and closes it with its close button. */
    private static void openAndClose(Fragment page, int button, String tag) {
        page.getView().findViewById(button).performClick();
        dialogView(page, tag, R.id.btnClose).performClick();
    }

    private static View dialogView(Fragment page, String tag, int id) {
        idle(2);
        DialogFragment sheet = (DialogFragment) page.getChildFragmentManager().findFragmentByTag(tag);
        return sheet.requireDialog().findViewById(id);
    }

    private static Fragment page(RecyclerView list) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) list.getContext()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ProvidersPolicyPagingFragment) return f;
        }
        throw new AssertionError("no provider page");
    }

    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Texts of one row as the list draws it. */
    private static List<String> row(RecyclerView list, int position) {
        return texts(rowView(list, position));
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) rowView(list, i).findViewById(R.id.tv_Name)).getText().toString());
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View rowView(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
