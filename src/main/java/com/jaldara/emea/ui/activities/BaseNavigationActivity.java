/*
 * Swaps fragments into a container through the support fragment manager and tells subclasses, via
 * onFragmentActivated, which fragment became active. navigateTo either pushes a back stack entry
 * named after the fragment's tag or, without a back stack, records that tag as the root.
 * getActiveFragment maps the newest back stack entry, or with an empty stack the root tag and then
 * the current tag, back to a fragment. The back stack listener and onAttachFragment both report
 * through onFragmentActivated, and both tags are kept across recreation in the saved state bundle.
 */
package com.jaldara.emea.ui.activities;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaldara.emea.R;
import com.jaldara.emea.utils.BundleUtil;
import com.jaldara.emea.utils.KeyboardUtil;

public abstract class BaseNavigationActivity extends BaseActivity {

    private static final String KEY_FIRST_FRAGMENT_TAG = "key_firstFragmentTag";
    private static final String KEY_CURRENT_FRAGMENT_TAG = "key_currentFragmentTag";
    @Nullable
    private String firstFragmentTag;
    @Nullable
    private String currentFragmentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the tags written by onSaveInstanceState, so getActiveFragment can find the
        // fragments the manager recreates.
        firstFragmentTag = (String) BundleUtil.getBundleValue(savedInstanceState, KEY_FIRST_FRAGMENT_TAG);
        currentFragmentTag = (String) BundleUtil.getBundleValue(savedInstanceState, KEY_CURRENT_FRAGMENT_TAG);
        setupSupportFragmentManager();
    }

    public void navigateBack() {
        KeyboardUtil.INSTANCE.hideSoftKeyboard(this);
        // Pops the top entry when there is one; otherwise the press falls through to
        // onBackPressed.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        onFragmentActivated(fragment);
    }

    protected String navigateTo(Fragment fragment, boolean useBackStack) {
        return navigateTo(fragment, useBackStack, R.id.fragment_container);
    }

    protected String navigateTo(Fragment fragment, boolean useBackStack, @IdRes int container) {
        // The tag is the class's simple name, so two instances of one class share a tag. The same
        // string names the back stack entry that getActiveFragment reads.
        final String fragmentTag = fragment.getClass().getSimpleName();
        final FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction()
                .replace(container, fragment, fragmentTag);
        if(useBackStack) {
            transaction.addToBackStack(fragmentTag);
        } else {
            // A root fragment has no back stack entry, so its tag is kept here for
            // getActiveFragment to use when the stack is empty.
            firstFragmentTag = fragmentTag;
        }
        // commit schedules the transaction rather than running it at once, so the returned tag may
        // not match an attached fragment yet.
        transaction.commit();
        return fragmentTag;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_FIRST_FRAGMENT_TAG, firstFragmentTag);
        outState.putString(KEY_CURRENT_FRAGMENT_TAG, currentFragmentTag);
        super.onSaveInstanceState(outState);
    }
    protected void onFragmentActivated(Fragment fragment) {
        //overwrite
    }
    @Nullable
    @Override
    protected Fragment getActiveFragment() {
        final Fragment fragment;
        // With an empty stack the root fragment is shown; currentFragmentTag, set through
        // setCurrentFragmentTag, is the fallback when no fragment carries the root tag.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            Fragment firstFragment = getSupportFragmentManager().findFragmentByTag(firstFragmentTag);
            if(firstFragment == null) {
                firstFragment = getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
            }
            fragment = firstFragment;
        } else {
            // navigateTo names each entry with the fragment tag, so the newest entry's name finds
            // the fragment on top.
            String fragmentTag = getSupportFragmentManager()
                    .getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1)
                    .getName();
            fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        }
        return fragment;
    }

    protected void setupSupportFragmentManager() {
        // Runs after each push or pop; a tag with no matching fragment gives null and is skipped.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            final Fragment activeFragment = getActiveFragment();
            if(activeFragment != null) {
                onFragmentActivated(activeFragment);
            }
        });
    }

    public void setCurrentFragmentTag(@Nullable String currentFragmentTag) {
        this.currentFragmentTag = currentFragmentTag;
    }
}
