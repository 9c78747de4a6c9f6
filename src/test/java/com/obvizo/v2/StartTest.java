package com.obvizo.v2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obvizo.v2.core.roots.activities.AbsRootBrowsingActivity;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensTheRootWithItsMenuOfSections() throws Exception {
        Activity root = startApp();
        assertTrue(root instanceof AbsRootBrowsingActivity);
        assertTrue(waitForText(root, "The harbour reopens after the storm"));

        View menu = find(root.getWindow().getDecorView(), AbsRootMenuView.class);
        List<String> texts = visibleTexts(menu);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("News", "Home", "Videos", "Photos", "Agenda")));
    }
}
