/*
 * Declares an empty internal class that implements VendorList.
 */
package app.consent2

internal class PlaceholderVendorList : VendorList
