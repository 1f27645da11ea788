package com.alvilin.eBenefit;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;

import androidx.test.core.app.ApplicationProvider;

import com.alvilin.eBenefit.databinding.ActivityScanSuccessBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildSmokeTest {
    @Test
    public void bindingInflatesItsLayoutThroughR() {
        Application app = ApplicationProvider.getApplicationContext();
        ActivityScanSuccessBinding binding = ActivityScanSuccessBinding.inflate(LayoutInflater.from(app));
        assertEquals(R.id.cvDone, binding.cvDone.getId());
        assertEquals("Acme Care", app.getString(R.string.app_name));
    }
}
