// Stand-in for Cardinal Mobile SDK's UiCustomization (com.cardinalcommerce), which no registry here
// serves. The app keeps the default look.
package com.cardinalcommerce.shared.userinterfaces;

public class UiCustomization {
}
