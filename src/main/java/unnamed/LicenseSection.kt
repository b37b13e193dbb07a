/*
 * Flattens a LicenseState into what the dashboard's licence section shows; toSection reads an
 * unknown signed-in flag as false and a missing device list as empty.
 */
package unnamed

/**
 * The home dashboard's licence section: the account page and the devices on the licence, as the
 * licence check answered them (LicenseHelper.toSection).
 */
class LicenseSection(
    @JvmField val signedIn: Boolean,
    @JvmField val accountUrl: String?,
    @JvmField val devices: List<DeviceItem>,
)

object LicenseHelper {
    @JvmStatic
    fun toSection(license: LicenseState): LicenseSection =
        LicenseSection(license.signedIn == true, license.account?.url, license.devices?.devices.orEmpty())
}
