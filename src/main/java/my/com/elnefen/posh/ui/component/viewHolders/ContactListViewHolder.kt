/*
 * Groups three list row holders for contact screens inside an otherwise empty outer class: a
 * section header label, a horizontal chip for recent or selected contacts, and a vertical contact
 * row with an optional checkbox. Each inflates its layout with the app's current active context
 * and reports taps through the delegate's onItemClickFromViewHolder with the bound profile. The
 * chip and the row both build initials from the first two whitespace-separated words of the full
 * name. Selection state is stored on the SSUserProfileVO itself, and the holder flips it before
 * the delegate is told.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import java.util.Locale
import java.util.Scanner
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderContactListBinding
import my.com.elnefen.posh.databinding.ViewholderCountryListHeaderBinding
import my.com.elnefen.posh.databinding.ViewholderRecentContactListBinding

class ContactListViewHolder {
  /**
   * Header label whose height comes from the height argument, read as dp.
   */
  class ContactListHeaderViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    var height: Int,
    private val binding: ViewholderCountryListHeaderBinding = ViewholderCountryListHeaderBinding.inflate(
      LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
      parent,
      false
    )
  ) : SSViewHolder<String?>(
    delegate,
    binding.root,
    isClickable
  ) {

    /**
     * Layout params are built once, here; for height 30 the label is 30dp tall and full width,
     * with a 20dp left and a 5dp top margin. Changing height after construction does not resize
     * it.
     */
    init {
      var params = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        UIUtil.dpToPixels(itemView.context, height.toFloat()).toInt()
      )
      params.setMargins(
        UIUtil.dpToPixels(itemView.context, 20f).toInt(),
        UIUtil.dpToPixels(
          itemView.context,
          5f
        ).toInt(),
        0,
        0
      )
      binding.lblCountryHeader.layoutParams = params
    }

    override fun bindRowWithObject(`object`: String?, position: Int, count: Int) {
      binding.lblCountryHeader.text = `object`
      // The caption style is applied again on every bind.
      binding.lblCountryHeader.setTextAppearance(R.style.CustomTextStyle_Caption1_Dark_Medium)
    }
  }

  /**
   * init reads isPlaceholder and showDeselectBtn to pick the background, the text style and the
   * deselect button's visibility, and bind reads them again.
   */
  class HorizontalContactListViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    var isPlaceholder: Boolean,
    var showDeselectBtn: Boolean,
    private val binding: ViewholderRecentContactListBinding = ViewholderRecentContactListBinding.inflate(
      LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
      parent,
      false
    )
  ) : SSViewHolder<SSUserProfileVO>(
    delegate,
    binding.root,
    isClickable
  ) {

    var userProfileVO = SSUserProfileVO()

    /**
     * Captured from the inflated layout before any bind, so a middle row can restore the original
     * params after the holder was reused at the first or last position.
     */
    private val defaultLayoutParams = binding.contactsParentLayout.layoutParams

    init {
      if (isPlaceholder) {
        binding.recentRoundName.background = ContextCompat.getDrawable(
          itemView.context, R.drawable.contact_name_round_placeholder
        )
        binding.nameText.setTextAppearance(R.style.CustomTextStyle_Subtitle2_Dark_Low)
      } else {
        binding.recentRoundName.background = ContextCompat.getDrawable(
          itemView.context, R.drawable.contact_name_round
        )
        binding.nameText.setTextAppearance(R.style.CustomTextStyle_Subtitle2_Dark_High)

        if (showDeselectBtn) {
          binding.deselectContactBtn.visibility = View.VISIBLE
        }
      }
    }

    override fun bindRowWithObject(userProfileVO: SSUserProfileVO, position: Int, count: Int) {
      this.userProfileVO = userProfileVO
      var initials = ""
      if (!isPlaceholder) {
        // Upper-case initials of the first two words of the name
        val scanner = Scanner(userProfileVO.getFullName() ?: "")
        // Scanner splits on whitespace, so "ab cd ef" gives "AC", and an empty or null name gives
        // no initials.
        for (i in 0..1) {
          if (scanner.hasNext()) {
            val nameFragment = scanner.next()
            var firstNameChar = nameFragment.substring(0, 1)
            firstNameChar = firstNameChar.uppercase(Locale.ROOT)
            initials += firstNameChar
          }
        }

        // The deselect button is hidden for the contact whose full name equals the session user's
        // userProfile2 name; names are compared, not ids.
        if (userProfileVO.getFullName() == WalletSessionState.getInstance().userProfile2?.getFullName()) {
          binding.deselectContactBtn.visibility = View.GONE
        } else if (showDeselectBtn) {
          binding.deselectContactBtn.visibility = View.VISIBLE
        }
      }
      // Edge rows get a fixed 80dp width: the first adds a 10dp left and 6dp right margin, the
      // last a 10dp right margin. With a single item only the first-row case applies.
      if (position == 0) {
        val params = LinearLayout.LayoutParams(
          UIUtil.dpToPixels(itemView.context, 80f).toInt(),
          LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(
          UIUtil.dpToPixels(itemView.context, 10f).toInt(), 0,
          UIUtil.dpToPixels(
            itemView.context, 6f
          ).toInt(), 0
        )
        binding.contactsParentLayout.setLayoutParams(params)
      } else if (position == count - 1) {
        val params = LinearLayout.LayoutParams(
          UIUtil.dpToPixels(itemView.context, 80f).toInt(),
          LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(
          0, 0,
          UIUtil.dpToPixels(
            itemView.context, 10f
          ).toInt(), 0
        )
        binding.contactsParentLayout.setLayoutParams(params)
      } else {
        binding.contactsParentLayout.setLayoutParams(defaultLayoutParams)
      }
      binding.recentRoundName.setText(initials)
      binding.nameText.setText(userProfileVO.getFullName())

      // Only one listener is set per mode, so with a deselect button, tapping the chip body does
      // not run onContactClick.
      if (showDeselectBtn) {
        binding.deselectContactBtn.setOnClickListener { view: View? ->
          onDeselectClick(view)
        }
      } else {
        binding.contactsParentLayout.setOnClickListener { view: View? ->
          onContactClick(view)
        }
      }
    }

    private fun onDeselectClick(view: View?) {
      delegate.onItemClickFromViewHolder(userProfileVO)
    }

    private fun onContactClick(view: View?) {
      delegate.onItemClickFromViewHolder(userProfileVO)
    }
  }

  class ContactListContentViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    var isShowCheckBox: Boolean,
    private val binding: ViewholderContactListBinding = ViewholderContactListBinding.inflate(
      LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
      parent,
      false
    )
  ) : SSViewHolder<SSUserProfileVO>(
    delegate,
    binding.root,
    isClickable
  ) {

    /**
     * Null until the first bind; onClick reads it.
     */
    var userProfileVO: SSUserProfileVO? = null
    override fun bindRowWithObject(userProfileVO: SSUserProfileVO, position: Int, count: Int) {
      this.userProfileVO = userProfileVO
      var initials = ""
      // A tap on the checkbox flips the box itself, and the listener copies that into the profile
      // through toggleCheckBox before notifying the delegate.
      if (isShowCheckBox) {
        binding.checkboxContacts.isChecked = userProfileVO.isChecked()
        binding.checkboxContacts.setOnClickListener { view ->
          toggleCheckBox(userProfileVO, this, view)
        }
      } else {
        binding.checkboxContacts.visibility = View.GONE
      }
      // Initials of the first two words of the name
      val scanner = Scanner(userProfileVO.getFullName() ?: "")
      // Same two-word rule as the chip, but the letters keep their original case, so "ab cd" gives
      // "ac".
      for (i in 0..1) {
        if (scanner.hasNext()) {
          val nameFragment = scanner.next()
          val firstNameChar = nameFragment.substring(0, 1)
          initials += firstNameChar
        }
      }
      binding.roundName.setText(initials)
      binding.nameText.setText(userProfileVO.getFullName())
      // The number is formatted against the alpha2 code of the session's default country.
      binding.phoneText.setText(
        SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(
          userProfileVO.getMobileNo(),
          WalletSessionState.getInstance()
            .getDefaultCountry(SSPoshApp.getCurrentActiveContext())
            .alpha2Code
        )
      )
    }

    private fun toggleCheckBox(
      userProfileVO: SSUserProfileVO,
      holder: ContactListContentViewHolder,
      view: View
    ) {
      // The profile's flag is flipped to match the checkbox, which the platform has already
      // toggled on click.
      userProfileVO.setChecked(!userProfileVO.isChecked())
      holder.delegate.onItemClickFromViewHolder(userProfileVO)
    }

    /**
     * A tap on the row rather than on the checkbox flips both the profile flag and the box,
     * keeping them in step; without checkboxes it only forwards the profile.
     */
    override fun onClick(v: View) {
      if (isShowCheckBox) {
        if (userProfileVO != null && userProfileVO!!.isChecked()) {
          userProfileVO?.setChecked(false)
          binding.checkboxContacts.isChecked = false
        } else {
          userProfileVO?.setChecked(true)
          binding.checkboxContacts.isChecked = true
        }
      }
      delegate.onItemClickFromViewHolder(userProfileVO)
    }
  }
}
