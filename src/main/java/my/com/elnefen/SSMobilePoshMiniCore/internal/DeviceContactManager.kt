package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Context
import android.provider.ContactsContract
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO

/**
 * Singleton that reads the phone numbers of the device's contacts book for the transfer contact
 * list. The caller must hold the READ_CONTACTS permission, else the query throws SecurityException.
 */
class DeviceContactManager private constructor() {

    companion object {
        @Volatile
        private var instance: DeviceContactManager? = null

        @JvmStatic
        fun getInstance(): DeviceContactManager {
            if (instance == null) {
                synchronized(DeviceContactManager::class.java) {
                    if (instance == null) {
                        instance = DeviceContactManager()
                    }
                }
            }
            return instance!!
        }
    }

    /** The distinct phone numbers of the contacts book, with spaces and separators removed. */
    fun getDeviceContactList(context: Context): List<String> =
        getDeviceContactProfiles(context).map { it.mobileNo }.distinct()

    /** One profile per distinct phone number, holding the number and the contact's display name. */
    fun getDeviceContactProfiles(context: Context): List<SSUserProfileVO> {
        val profiles = LinkedHashMap<String, SSUserProfileVO>()
        context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            ),
            null, null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        )?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            while (cursor.moveToNext()) {
                val number = cursor.getString(numberIndex)?.replace(Regex("[^0-9+]"), "")
                if (number.isNullOrEmpty() || profiles.containsKey(number)) continue
                val profile = SSUserProfileVO()
                profile.mobileNo = number
                profile.fullName = cursor.getString(nameIndex)
                profiles[number] = profile
            }
        }
        return ArrayList(profiles.values)
    }
}
