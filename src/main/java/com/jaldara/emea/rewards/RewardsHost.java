/*
 * Joins footer and toolbar hosting into one contract, which RewardsActivity implements.
 */
package com.jaldara.emea.rewards;

import com.jaldara.emea.ui.common.ToolbarHost;
import com.jaldara.emea.ui.fragments.FooterHost;

public interface RewardsHost extends FooterHost, ToolbarHost {
}
