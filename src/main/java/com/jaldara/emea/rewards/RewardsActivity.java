/*
 * Hosts the rewards screen in a collapsible-toolbar navigation activity whose main content is a
 * RewardsContainerFragment. A tab index moves from the Intent extra set by newIntent into that
 * fragment's arguments. The fragment receives this activity as its RewardsHost for footer and
 * toolbar calls.
 */
package com.jaldara.emea.rewards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jaldara.emea.ui.activities.CollapsibleToolbarNavigationActivity;

public class RewardsActivity
        extends CollapsibleToolbarNavigationActivity
        implements RewardsHost {

    /**
     * Used as both the Intent extra key and the fragment argument key, and both store an int.
     */
    static final String SELECTED_TAB = "selectedtab";

    public static Intent newIntent(Context context, boolean selectedTab) {
        Intent intent = new Intent(context, RewardsActivity.class);
        // Maps true to 1 and false to 0, so this factory only ever yields tab index 0 or 1.
        intent.putExtra(SELECTED_TAB, selectedTab ? 1 : 0);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupSupportFragmentManager();

        showMain();
        getToolbar().setNavigationOnClickListener(v -> onBackPressed());
        getAppbar().setElevation(0);
        // Together with the shadow view hidden below, these remove the app bar's shadow.
        getAppbar().setOutlineProvider(null);
        getToolbarShadow().setVisibility(View.GONE);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        // Only the container fragment gets this activity as its host; other attached fragments are
        // left as they are.
        if (fragment instanceof RewardsContainerFragment) {
            ((RewardsContainerFragment) fragment).setFragmentHost(this);
        }
    }

    @Override
    protected void onFragmentActivated(@NonNull Fragment fragment) {
        if (fragment instanceof RewardsContainerFragment) {
            setupToolbar(com.jaldara.emea.R.string.StarbucksRewards_Header_Title, true);
            setNavigationIconId(com.jaldara.emea.R.drawable.ic_close_light_android);
        }
    }

    public void showMain() {
        RewardsContainerFragment fragment = new RewardsContainerFragment();
        Bundle args = new Bundle();
        // Defaults to 0 when the activity was started without the extra.
        args.putInt(SELECTED_TAB, getIntent().getIntExtra(SELECTED_TAB, 0));
        fragment.setArguments(args);
        navigateTo(fragment, false);
    }

    @Override
    public void setFooter(View footer) {
        getFooterContainer().addView(footer);
    }

    @Override
    public void removeFooter(View footer) {
        // Null footers are ignored, so callers may remove a footer without checking it first.
        if (footer != null) {
            getFooterContainer().removeView(footer);
        }
    }

    @Override
    protected int getAppbarBackgroundColor() {
        return com.jaldara.emea.R.color.backgroundColorRewardsToolbar;
    }

    @Override
    protected int getToolbarTitleColor() {
        return com.jaldara.emea.R.color.textColorPrimaryLight;
    }
}
