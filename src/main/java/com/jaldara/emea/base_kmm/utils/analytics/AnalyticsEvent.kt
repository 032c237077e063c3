/*
 * Defines the catalogue of analytics events the app can log. Each event pairs a raw action text
 * with a set of AnalyticsDimension values and an integer index. The sealed base class turns the
 * action into a lower-cased, underscore-joined name. Its two helpers derive new events rather than
 * changing one: error() appends an error marker to the action, and addDimension() returns a copy
 * with one more dimension. Fixed events are singleton objects whose dimension sets are built once;
 * events that need runtime values are data classes whose constructor arguments flow into their
 * dimensions. The nested interfaces only group events by screen or flow and hold no state.
 */
package com.jaldara.emea.base_kmm.utils.analytics

/**
 * The action stays private, so callers only see name; error() and addDimension() copy the raw
 * action, brackets included, into the new event. Events that pass no dimensions get an empty set,
 * and events that pass no index keep -1. Index values repeat across groups: 34 is used by both
 * Rewards.TapMyRewardsTab and Stores.TapStoreFilter, so an index alone does not identify one
 * event.
 */
sealed class AnalyticsEvent(
    private val action: String,
    val dimensions: Set<AnalyticsDimension> = setOf(),
    val index: Int =-1
) {
    // Brackets are dropped, spaces become underscores, result is lower-cased
    val name: String get() = action.replace("[", "").replace("]", "").replace(" ", "_").lowercase()

    /**
     * Builds a new event whose action gains a trailing [Error], with dimensions and index carried
     * over; the receiver is left as it was. Traced through name, "Sign in" gives sign_in and its
     * error event gives sign_in_error. Calling error() on an error event appends the marker again,
     * producing sign_in_error_error.
     */
    fun error(): AnalyticsEvent = ErrorEvent("$action [Error]", dimensions, index)

    /**
     * Returns a new event with the dimension added through Set plus, which leaves the original set
     * untouched and keeps one copy if an equal dimension is already present. The result is always
     * an EditedEvent, so calling this on an error event keeps the [Error] action text but not the
     * ErrorEvent type. Calls can be chained, and each one copies the set again.
     */
    fun addDimension(dimension: AnalyticsDimension): AnalyticsEvent =
        EditedEvent(action, dimensions + dimension, index)

    /**
     * Private subtype reached only through error(). As a data class, two error events compare
     * equal when action, dimensions and index all match, whereas the plain objects below compare
     * by identity.
     */
    private data class ErrorEvent(
        val errorAction: String,
        val errorDimensions: Set<AnalyticsDimension>,
        val errorIndex: Int
    ) : AnalyticsEvent(errorAction, errorDimensions, errorIndex)

    /**
     * Private subtype produced only by addDimension(). It reuses the errorAction field names but
     * holds whatever action the source event had, whether an error or not.
     */
    private data class EditedEvent(
        val errorAction: String,
        val errorDimensions: Set<AnalyticsDimension>,
        val errorIndex: Int
    ) : AnalyticsEvent(errorAction, errorDimensions, errorIndex)


    /**
     * Every event in this group passes only an action, so each one has an empty dimension set and
     * index -1. Names come out as, for example, sign_up for SIGN_UP, tap_apply_filters for
     * APPLY_FILTERS and add_sbx_card for ADD_SBX_CARD.
     */
    interface General {
        object COMMON : AnalyticsEvent("Common")

        object SIGN_UP : AnalyticsEvent(
            "Sign up")

        object SIGN_IN : AnalyticsEvent(
            "Sign in")

        object REQUIRED_ACTION : AnalyticsEvent(

            "Required action")

        object SIGN_IN_INVALID_CREDS : AnalyticsEvent(
            "Sign in invalid creds")

        object REFRESH_TOKEN : AnalyticsEvent(
            "Refresh token")

        object APPLY_FILTERS : AnalyticsEvent(
            "[Tap] Apply filters")

        object ADD_SBX_CARD : AnalyticsEvent(
            "[Add] Sbx card")

        object ADD_CREDIT_CARD : AnalyticsEvent(
            "[Add] Credit card")

        object UPDATE_CREDIT_CARD : AnalyticsEvent(
            "[Update] Credit card")

        object REMOVE_CREDIT_CARD : AnalyticsEvent(
            "[Remove] Credit card")

        object RELOAD_SBX_CARD : AnalyticsEvent(
            "Reload sbx card")
    }

    /**
     * Every Welcome event tags the /Dashboard/Unauthenticated path. The three tap and swipe events
     * are data classes because the caller supplies UserInterface parameters when building them;
     * SubmitSignIn is an object that uses the path without parameters and adds the User dimension.
     */
    interface Welcome {
        /**
         * Each construction builds a fresh dimension set holding the passed parameters, so two
         * instances are equal when their parameters are equal. The name traces to
         * tap_sign_in_link: brackets are removed first, then the three spaces become underscores.
         */
        data class TapSignIn(
            private val userInterfaceParameters: AnalyticsDimension.UserInterface.Parameters
        ) : AnalyticsEvent(
            "[Tap] Sign In Link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.UserInterface("/Dashboard/Unauthenticated", userInterfaceParameters)
            ),
            18
        )

        data class TapRegisterNow(
            private val userInterfaceParameters: AnalyticsDimension.UserInterface.Parameters
        ) : AnalyticsEvent(
            "[Tap] Register Now Link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.UserInterface("/Dashboard/Unauthenticated", userInterfaceParameters)
            ),
            17
        )

        /**
         * Index 16, next to TapRegisterNow at 17 and TapSignIn at 18, all three with the same
         * kinds of dimensions.
         */
        data class SwipeRewardsCarousel(
            private val userInterfaceParameters: AnalyticsDimension.UserInterface.Parameters
        ) : AnalyticsEvent(
            "[Swipe] Unauth Rewards Carousel",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.UserInterface("/Dashboard/Unauthenticated", userInterfaceParameters)
            ),
            16
        )

        /**
         * As an object, its dimension set is built once and carries no per-call UI parameters;
         * index 38. The name traces to submit_form, so nothing in the name itself ties it to
         * sign-in, and only the dimensions and index set it apart.
         */
        object SubmitSignIn : AnalyticsEvent(
            "[Submit] Form",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.User,
                AnalyticsDimension.UserInterface("/Dashboard/Unauthenticated")
            ),
            38
        )

    }

    /**
     * Every Home event is an object tagged with the /Dashboard path, so none takes runtime
     * arguments; extra context has to be attached with addDimension(). Card() and Product-style
     * dimensions here are built with no arguments.
     */
    interface Home {
        /**
         * Its action text matches TapMyRewards below, so both produce the name tap_my_rewards.
         * They differ in dimension set, Card here and Reward there, and in index, 20 against 28.
         */
        object TapRewardsInformation : AnalyticsEvent(
            "[Tap] My Rewards",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Card(),
                AnalyticsDimension.UserInterface("/Dashboard")
            ),
            index = 20
        )

        object TapSelectStore : AnalyticsEvent(
            "[Tap] Select Store Link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Store,
                AnalyticsDimension.UserInterface("/Dashboard")
            ),
            index = 19
        )

        object TapMyRewards : AnalyticsEvent(
            "[Tap] My Rewards",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Reward,
                AnalyticsDimension.UserInterface("/Dashboard")
            ),
            index = 28
        )

        /**
         * TapScanTab, TapPay and TapScanButton carry the same four dimensions (Canonical, Card,
         * Store and the /Dashboard path) and differ only in action text and index: 21, 39 and 37.
         */
        object TapScanTab : AnalyticsEvent(
            "[Tap] Scan Link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Card(),
                AnalyticsDimension.Store,
                AnalyticsDimension.UserInterface("/Dashboard")
            ),
            index = 21
        )

        /**
         * Has only Canonical and the UI path, as do TapStoresTab, TapSettings, TapInbox and
         * TapHomeTab; these five differ only in action and index (22, 23, 24, 25 and 36).
         */
        object TapOrderTab : AnalyticsEvent(
            "[Tap] Bottom Navigation Order Tab",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.UserInterface("/Dashboard")
            ),
            index = 22
        )

        object TapStoresTab : AnalyticsEvent(
            "[Tap] Stores Link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.UserInterface("/Dashboard")
            ),
            index = 23
        )

        object TapSettings : AnalyticsEvent(
            "[Tap] Settings Link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.UserInterface("/Dashboard")
            ),
            index = 24
        )

        object TapInbox : AnalyticsEvent(
            "[Tap] Inbox Link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.UserInterface("/Dashboard")
            ),
            index = 25
        )
        object TapAddMoney : AnalyticsEvent(
            "[Tap] Add Money Link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Card(),
                AnalyticsDimension.UserInterface("/Dashboard")
            ),
            index = 26
        )
        object TapGoldRewards : AnalyticsEvent(
            "[Tap] Gold Rewards Link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Reward,
                AnalyticsDimension.UserInterface("/Dashboard")
            ),
            index = 32
        )
        /**
         * TapBirthdayFreeDrink at 31 and TapGoldRewards at 32 use Reward instead of Card. The
         * action's BFD is lower-cased by name, giving tap_bfd_link.
         */
        object TapBirthdayFreeDrink : AnalyticsEvent(
            "[Tap] BFD Link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Reward,
                AnalyticsDimension.UserInterface("/Dashboard")
            ),
            index = 31
        )
        object TapPay : AnalyticsEvent(
            "[Tap] Pay Link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Card(),
                AnalyticsDimension.Store,
                AnalyticsDimension.UserInterface("/Dashboard")
            ),
            index = 39
        )
        /**
         * TapRewardsCard, TapRewardsLevel and TapStarsUntilReward take consecutive indices 40 to
         * 42 and the same Card plus /Dashboard dimensions.
         */
        object TapRewardsCard : AnalyticsEvent(
            "[Tap] Rewards Card Link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Card(),
                AnalyticsDimension.UserInterface("/Dashboard")
            ),
            index = 40
        )
        object TapRewardsLevel : AnalyticsEvent(
            "[Tap] Rewards Level Link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Card(),
                AnalyticsDimension.UserInterface("/Dashboard")
            ),
            index = 41
        )
        object TapStarsUntilReward : AnalyticsEvent(
            "[Tap] Stars Until Reward Link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Card(),
                AnalyticsDimension.UserInterface("/Dashboard")
            ),
            index = 42
        )
        object TapScanButton : AnalyticsEvent(
            "[Tap] Scan Button",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Card(),
                AnalyticsDimension.Store,
                AnalyticsDimension.UserInterface("/Dashboard")
            ),
            index = 37
        )
        object TapHomeTab : AnalyticsEvent(
            "[Tap] Home Link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.UserInterface("/Dashboard")
            ),
            index = 36
        )
    }


    /**
     * Rewards events are data classes, so the caller supplies the UserInterface parameters for the
     * /Rewards path; each one also carries Reward. Their indices 33 to 35 overlap with those of
     * Stores events.
     */
    interface Rewards {
        data class TapMyLevelTab(private val userInterfaceParameters: AnalyticsDimension.UserInterface.Parameters) : AnalyticsEvent(
            "[Tap] My level tab",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Reward,
                AnalyticsDimension.UserInterface("/Rewards", userInterfaceParameters)
            ),
            index = 33
        )

        /**
         * Its name, tap_my_rewards_tab, differs from the Home events' tap_my_rewards only by the
         * suffix.
         */
        data class TapMyRewardsTab(private val userInterfaceParameters: AnalyticsDimension.UserInterface.Parameters) : AnalyticsEvent(
            "[Tap] My Rewards Tab",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Reward,
                AnalyticsDimension.UserInterface("/Rewards", userInterfaceParameters)
            ),
            index = 34
        )

        data class TapFreeDrink(private val userInterfaceParameters: AnalyticsDimension.UserInterface.Parameters) : AnalyticsEvent(
            "[Tap] Free Drink",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Reward,
                AnalyticsDimension.UserInterface("/Rewards", userInterfaceParameters)
            ),
            index = 35
        )
    }

    /**
     * Every Stores event is an object with the same three dimensions (Canonical, Store and the
     * /Store path), so only action and index tell them apart. Declaration order does not follow
     * index order; the eight indices run 32, 33, 34, 36, 37, 39, 41, 44.
     */
    interface Stores {
        object TapStoreFilter : AnalyticsEvent(
            "[Tap] Store filter link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Store,
                AnalyticsDimension.UserInterface("/Store")
            ),
            index = 34
        )

        object TapStoreMapIcon : AnalyticsEvent(
            "[Tap] Store map icon",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Store,
                AnalyticsDimension.UserInterface("/Store")
            ),
            index = 37
        )

        object TapStoreDetail : AnalyticsEvent(
            "[Tap] Store details link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Store,
                AnalyticsDimension.UserInterface("/Store")
            ),
            index = 39
        )

        object TapStoreSearchSelection : AnalyticsEvent(
            "[Tap] Store search selection link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Store,
                AnalyticsDimension.UserInterface("/Store")
            ),
            index = 44
        )

        object TapChangeStore : AnalyticsEvent(
            "[Tap] Change store",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Store,
                AnalyticsDimension.UserInterface("/Store")
            ),
            index = 32
        )

        object TapConfirmStore : AnalyticsEvent(
            "[Tap] Confirm store link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Store,
                AnalyticsDimension.UserInterface("/Store")
            ),
            index = 33
        )

        object TapStoreSearch : AnalyticsEvent(
            "[Tap] Store search link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Store,
                AnalyticsDimension.UserInterface("/Store")
            ),
            index = 36
        )

        object TapCurrentLocation : AnalyticsEvent(
            "[Tap] Current location link",
            setOf(
                AnalyticsDimension.Canonical,
                AnalyticsDimension.Store,
                AnalyticsDimension.UserInterface("/Store")
            ),
            index = 41
        )

    }

    /**
     * Groups the ordering flow: background requests, previous orders, menu, product details and
     * the review-order screen. Many events here are data classes whose nullable parameter objects
     * go straight into the matching dimension, so a null argument still adds that dimension, built
     * with null.
     */
    interface MOP {
        /**
         * Request events pass no index, so they keep -1, and all use the /Background path. The
         * trailing comma after setOf is allowed by Kotlin and changes nothing.
         */
        interface Request {
            object GetPreviousOrders : AnalyticsEvent(
                "Get previous orders",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/Background")
                ),
            )

            /**
             * The action spells favorite while the object name spells Favourite; name follows the
             * action, giving get_favorite_menu.
             */
            object GetFavouriteMenu : AnalyticsEvent(
                "Get favorite menu",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/Background")
                ),
            )

            object GetProducts : AnalyticsEvent(
                "Get products",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/Background")
                ),
            )
        }

        interface Previous {
            /**
             * The Product dimension gets "PREVIOUS" as its first argument, where the
             * ProductDetails events pass "PRODUCT DETAIL" and the ReviewOrder ones pass "SHOPPING
             * BAG". Events that only name parameters leave that first argument at its default.
             * productParameters may be null and is passed through as is.
             */
            data class AddProduct(private val productParameters: AnalyticsDimension.Product.Parameters?) : AnalyticsEvent(
                "[Add] Product from previous",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.Product("PREVIOUS", productParameters),
                    AnalyticsDimension.UserInterface("/MOP/Previous")
                ),
                index = 10
            )

            /**
             * Index 62, the highest used in this file, on the /MOP/Shopping-Bag path.
             */
            object ViewPostOrderDetailsOverlay : AnalyticsEvent(
                "[View] Post Order Details overlay",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP/Shopping-Bag")
                ),
                index = 62
            )
        }

        /**
         * The navigation links take indices 4 to 8 in declaration order;
         * TapFavouritesMenuNavigationLink and Search pass none and keep -1.
         */
        interface Menu {
            object TapMenuNavigationLink : AnalyticsEvent(
                "[Tap] Menu menu navigation link",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP")
                ),
                index = 4
            )

            object TapFeaturedMenuNavigationLink : AnalyticsEvent(
                "[Tap] Featured menu navigation link",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP")
                ),
                index = 5
            )

            object TapPreviousMenuNavigationLink : AnalyticsEvent(
                "[Tap] Previous menu navigation link",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP")
                ),
                index = 6
            )

            object TapSeeAllProductsLink : AnalyticsEvent(
                "[Tap] See all products link",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP")
                ),
                index = 7
            )

            object TapProductSearchLink : AnalyticsEvent(
                "[Tap] Product search link",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP")
                ),
                index = 8
            )

            object TapFavouritesMenuNavigationLink : AnalyticsEvent(
                "[Tap] Favourites menu navigation link",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP")
                ),
            )

            /**
             * The only Menu event with a Product dimension, built here with no arguments, and the
             * only one on the /MOP/Menu path.
             */
            object TapProduct : AnalyticsEvent(
                "[Tap] Product",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.Product(),
                    AnalyticsDimension.UserInterface("/MOP/Menu")
                ),
                index = 27
            )

            /**
             * "[Tap] Product search" yields tap_product_search, which differs from
             * TapProductSearchLink's tap_product_search_link only by the suffix.
             */
            object Search : AnalyticsEvent(
                "[Tap] Product search",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP")
                ),
            )
        }

        /**
         * Product-details events. Most take nullable product parameters, TapCustomisationLink
         * takes a title string instead, and three are objects with fixed dimensions.
         */
        interface ProductDetails {
            /**
             * Shares index 11, the "PRODUCT DETAIL" Product argument and the /MOP/Product-Details
             * path with UpdateProduct, so only the names, add_product_from_menu and
             * update_product_from_cart, separate the two.
             */
            data class AddProduct(private val productParameters: AnalyticsDimension.Product.Parameters?) : AnalyticsEvent(
                "[Add] Product from menu",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.Product("PRODUCT DETAIL", productParameters),
                    AnalyticsDimension.UserInterface("/MOP/Product-Details")
                ),
                index = 11
                )
            /**
             * The title is inserted into the UI path as is, so a title of Milk gives
             * /MOP/Product-Details/Milk, and a slash inside the title adds another path segment.
             * Data class equality compares the title.
             */
            data class TapCustomisationLink(private val customisationTitle: String) : AnalyticsEvent(
                "[Tap] Customization link",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP/Product-Details/$customisationTitle")
                ),
                index = 16
            )

            data class UpdateProduct(private val productParameters: AnalyticsDimension.Product.Parameters?) : AnalyticsEvent(
                "[Update] Product from cart",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.Product("PRODUCT DETAIL", productParameters),
                    AnalyticsDimension.UserInterface("/MOP/Product-Details")
                ),
                index = 11
            )

            /**
             * Passes productParameters by name, so Product's first argument keeps its default.
             * Index 10 matches Previous.AddProduct, and the UI path is /MOP/Previous.
             */
            data class ViewProduct(private val productParameters: AnalyticsDimension.Product.Parameters?) : AnalyticsEvent(
                "[View] Product",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.Product(parameters = productParameters),
                    AnalyticsDimension.UserInterface("/MOP/Previous")
                ),
                index = 10
            )

            /**
             * This event and TapSizeOptionDropdown share index 13 and the same kinds of
             * dimensions; only the names, tap_bean_option_dropdown and tap_size_option_dropdown,
             * separate them.
             */
            data class TapBeanOptionDropdown(private val productParameters: AnalyticsDimension.Product.Parameters?) : AnalyticsEvent(
                "[Tap] Bean option dropdown",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.Product(parameters = productParameters),
                    AnalyticsDimension.UserInterface("/MOP/Product-Details")
                ),
                index = 13
            )

            data class TapSizeOptionDropdown(private val productParameters: AnalyticsDimension.Product.Parameters?) : AnalyticsEvent(
                "[Tap] Size option dropdown",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.Product(parameters = productParameters),
                    AnalyticsDimension.UserInterface("/MOP/Product-Details")
                ),
                index = 13
            )

            /**
             * name strips every bracket wherever it sits, so this action becomes
             * tap_reset_customisation_link, the same as with a [Tap] prefix. error() still copies
             * the raw text.
             */
            object TapResetCustomisationLink : AnalyticsEvent(
                "]Tap] Reset customisation link",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP/Product-Details")
                ),
                index = 20
            )

            /**
             * The action spells customization while the class spells Customisation; the logged
             * name follows the action as tap_save_customization_link, at index 24.
             */
            data class TapSaveCustomisationLink(private val productParameters: AnalyticsDimension.Product.Parameters?) : AnalyticsEvent(
                "[Tap] Save customization link",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.Product(parameters = productParameters),
                    AnalyticsDimension.UserInterface("/MOP/Product-Details")
                ),
                index = 24
            )

            /**
             * Uses the broader /MOP path rather than /MOP/Product-Details, with only Canonical
             * besides it.
             */
            object TapCancelLink : AnalyticsEvent(
                "[Tap] Cancel link",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP")
                ),
                index = 25
            )

            object TapShoppingBag : AnalyticsEvent(
                "[Tap] Shopping Bag Link",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP/Product-Details")
                ),
                index = 30
            )
        }

        /**
         * Review-order events. The reward and recommendation events default their parameters to
         * null, so they can be built with no arguments, and none of them passes an index.
         */
        interface ReviewOrder {
            /**
             * With no argument, the RewardInBasket dimension is still added, built with null, next
             * to Canonical and the Confirm-Order path. The name traces to reward_display and the
             * index stays -1.
             */
            data class DisplayReward(
                private val rewardParameters: AnalyticsDimension.RewardInBasket.Parameters? = null
            ) : AnalyticsEvent(
                "Reward display",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP/Shopping-Bag/Confirm-Order"),
                    AnalyticsDimension.RewardInBasket(rewardParameters)
                )
            )

            data class AddRewardToBasket(
                private val rewardParameters: AnalyticsDimension.RewardInBasket.Parameters? = null
            ) : AnalyticsEvent(
                "Reward apply",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP/Shopping-Bag/Confirm-Order"),
                    AnalyticsDimension.RewardInBasket(rewardParameters)
                )
            )

            data class RemoveRewardFromBasket(
                private val rewardParameters: AnalyticsDimension.RewardInBasket.Parameters? = null
            ) : AnalyticsEvent(
                "Reward remove",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP/Shopping-Bag/Confirm-Order"),
                    AnalyticsDimension.RewardInBasket(rewardParameters)
                )
            )

            /**
             * Adds MOP built from the caller's nullable parameters plus the fixed Store dimension;
             * index 50.
             */
            data class TapStoreSelector(private val mopParameters: AnalyticsDimension.MOP.Parameters?) : AnalyticsEvent(
                "[Tap] Store Quick Selector Dropdown",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.MOP(mopParameters),
                    AnalyticsDimension.Store,
                    AnalyticsDimension.UserInterface("/MOP/Shopping-Bag/Confirm-Order")
                ),
                index = 50
            )

            /**
             * Builds seven dimensions, each parameterised one from its own nullable argument.
             * SubmitOrder and ReloadAndSubmitOrder build the same seven kinds but call Card() with
             * no arguments. The name traces to tap_checkout_frap.
             */
            data class TapCheckout(
                private val cardParameters: AnalyticsDimension.Card.Parameters?,
                private val mopParameters: AnalyticsDimension.MOP.Parameters?,
                private val orderParameters: AnalyticsDimension.Order.Parameters?,
                private val productParameters: AnalyticsDimension.Product.Parameters?
            ) : AnalyticsEvent(
                "[Tap] Checkout FRAP",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.Card(cardParameters),
                    AnalyticsDimension.MOP(mopParameters),
                    AnalyticsDimension.Order(orderParameters),
                    AnalyticsDimension.Product(parameters = productParameters),
                    AnalyticsDimension.Store,
                    AnalyticsDimension.UserInterface("/MOP/Shopping-Bag/Confirm-Order")
                ),
                index = 49
            )

            /**
             * TapAddProduct and TapRemoveProduct pass "SHOPPING BAG" as Product's first argument
             * and take indices 45 and 46.
             */
            data class TapAddProduct(private val productParameters: AnalyticsDimension.Product.Parameters?) : AnalyticsEvent(
                "[Tap] Add Product from cart",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.Product("SHOPPING BAG", productParameters),
                    AnalyticsDimension.UserInterface("/MOP/Shopping-Bag/Confirm-Order")
                ),
                index = 45
            )

            data class TapRemoveProduct(private val productParameters: AnalyticsDimension.Product.Parameters?) : AnalyticsEvent(
                "[Tap] Remove Product Link",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.Product("SHOPPING BAG", productParameters),
                    AnalyticsDimension.UserInterface("/MOP/Shopping-Bag/Confirm-Order")
                ),
                index = 46
            )

            /**
             * Carries MOP and Store like TapStoreSelector, at index 47.
             */
            data class TapPickupOption(private val mopParameters: AnalyticsDimension.MOP.Parameters?) : AnalyticsEvent(
                "[Tap] Pickup Option Link",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.MOP(mopParameters),
                    AnalyticsDimension.Store,
                    AnalyticsDimension.UserInterface("/MOP/Shopping-Bag/Confirm-Order")
                ),
                index = 47
            )

            /**
             * Carries the card's nullable parameters on the /MOP/Shopping-Bag path at index 61,
             * while TapPaymentMethodDropdown below is a fixed object at 60 with no Card dimension.
             */
            data class TapPaymentMethodDropdownOption(private val cardParameters: AnalyticsDimension.Card.Parameters?) : AnalyticsEvent(
                "[Tap] Payment Method Option Link",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.Card(cardParameters),
                    AnalyticsDimension.UserInterface("/MOP/Shopping-Bag")
                ),
                index = 61
            )

            object TapPaymentMethodDropdown : AnalyticsEvent(
                "[Tap] Payment Method Link",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP/Shopping-Bag")
                ),
                index = 60
            )


            /**
             * Passes only an action, so it has an empty dimension set and index -1; its name is
             * mop_order_completed.
             */
            object MOPOrderCompleted : AnalyticsEvent(
                "Mop order completed",
            )
            /**
             * The View event at 52 and the Dismiss event at 51 share the same two dimensions on
             * /MOP/Shopping-Bag.
             */
            object ViewCheckoutBottomSheet : AnalyticsEvent(
                "[View] Checkout bottom sheet",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP/Shopping-Bag")
                ),
                index = 52
            )

            object DismissCheckoutBottomSheet : AnalyticsEvent(
                "[Dismiss] Checkout bottom sheet",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP/Shopping-Bag")
                ),
                index = 51
            )

            /**
             * RecommendationServed and RecommendationClicked both add CrossSell built from the
             * caller's parameters, or from null when none are given. Their names trace to
             * recommendation_served and recommendation_click.
             */
            data class RecommendationServed(
                private val crossSellParameters: AnalyticsDimension.CrossSell.Parameters? = null
            ) : AnalyticsEvent(
                "Recommendation served",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP/Shopping-Bag/Confirm-Order"),
                    AnalyticsDimension.CrossSell(crossSellParameters)
                )
            )

            data class RecommendationClicked(
                private val crossSellParameters: AnalyticsDimension.CrossSell.Parameters? = null
            ) : AnalyticsEvent(
                "Recommendation click",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.UserInterface("/MOP/Shopping-Bag/Confirm-Order"),
                    AnalyticsDimension.CrossSell(crossSellParameters)
                )
            )

            /**
             * Card is built without arguments here, unlike in TapCheckout, which passes card
             * parameters. Index 57 is one above ReloadAndSubmitOrder.
             */
            data class SubmitOrder(
                private val mopParameters: AnalyticsDimension.MOP.Parameters?,
                private val orderParameters: AnalyticsDimension.Order.Parameters?,
                private val productParameters: AnalyticsDimension.Product.Parameters?
            ) : AnalyticsEvent(
                "[Submit] Checkout Bottom Sheet",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.Card(),
                    AnalyticsDimension.MOP(mopParameters),
                    AnalyticsDimension.Order(orderParameters),
                    AnalyticsDimension.Product(parameters = productParameters),
                    AnalyticsDimension.Store,
                    AnalyticsDimension.UserInterface("/MOP/Shopping-Bag")
                ),
                index = 57
            )

            /**
             * Builds its dimensions exactly as SubmitOrder does; only the name,
             * submit_reload_and_checkout_bottom_sheet, and index 56 differ.
             */
            data class ReloadAndSubmitOrder(
                private val mopParameters: AnalyticsDimension.MOP.Parameters?,
                private val orderParameters: AnalyticsDimension.Order.Parameters?,
                private val productParameters: AnalyticsDimension.Product.Parameters?
            ) : AnalyticsEvent(
                "[Submit] Reload and Checkout Bottom Sheet",
                setOf(
                    AnalyticsDimension.Canonical,
                    AnalyticsDimension.Card(),
                    AnalyticsDimension.MOP(mopParameters),
                    AnalyticsDimension.Order(orderParameters),
                    AnalyticsDimension.Product(parameters = productParameters),
                    AnalyticsDimension.Store,
                    AnalyticsDimension.UserInterface("/MOP/Shopping-Bag")
                ),
                index = 56
            )
        }
    }
}
