/*
 * Host contract for the receipt screen: a plain host that can also set toolbars.
 */
package com.jaldara.emea.features.profile.history.receipt

import com.jaldara.emea.ui.common.ToolbarHost
import com.jaldara.emea.ui.fragments.Host

interface ReceiptHost : Host, ToolbarHost
