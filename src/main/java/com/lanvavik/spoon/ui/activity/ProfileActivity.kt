/*
 * Lets the user view and edit a profile (avatar, name, sex, birthday and location) and submit it
 * to ProfilePresenter. initView creates the presenter, and initViews then asks it to fetch the
 * profile, which comes back through showUser and fills the views and fields. Click handlers open
 * pickers and dialogs that write straight into the views or into genderCode, location, avatarFile
 * and tvBirthday's tag. The OK button validates those values and hands them to the presenter, and
 * a successful save is announced on the EventBus as a UserUpdateEvent.
 */
package com.lanvavik.spoon.ui.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lanvavik.spoon.R
import com.lanvavik.spoon.base.BaseActivity2
import com.lanvavik.spoon.model.User
import com.lanvavik.spoon.permission.requestWriteStorageAndCameraPermission
import com.lanvavik.spoon.presenter.ProfilePresenter
import com.lanvavik.spoon.ui.widget.AgePickerDialog
import com.lanvavik.spoon.ui.widget.CityPickerDialog
import com.lanvavik.spoon.ui.widget.CountryPickerDialog
import com.lanvavik.spoon.ui.widget.NameDialog
import com.lanvavik.spoon.ui.widget.TitleBar
import com.lanvavik.spoon.ui.widget.imagepicker.ImageFileSaver
import com.lanvavik.spoon.ui.widget.imagepicker.ImagePicker
import com.lanvavik.spoon.ui.widget.imagepicker.ImageSource
import com.lanvavik.spoon.utils.CommonUtils
import com.lanvavik.spoon.utils.DateUtils
import com.lanvavik.spoon.utils.EventBus
import com.lanvavik.zero.common.glide.GlideApp
import com.orhanobut.logger.Logger

import java.io.File
import java.util.Calendar

import event.UserUpdateEvent

import contract.ProfileView

class ProfileActivity : BaseActivity2<ProfilePresenter>(), ProfileView {
    @BindView(R.id.title_bar)
    lateinit var titleBar: TitleBar

    @BindView(R.id.iv_avatar)
    lateinit var ivAvatar: ImageView

    @BindView(R.id.tv_name)
    lateinit var tvName: TextView

    /**
     * Declared nullable, so the lock-down in showUser reaches it only through safe calls.
     */
    @JvmField
    @BindView(R.id.ll_name)
    var llName: ConstraintLayout? = null

    @BindView(R.id.rg_sex)
    lateinit var rgSex: RadioGroup

    @BindView(R.id.rb_male)
    lateinit var rbMale: RadioButton

    @BindView(R.id.rb_female)
    lateinit var rbFemale: RadioButton

    @BindView(R.id.tv_location)
    lateinit var tvLocation: TextView

    @BindView(R.id.tv_birthday)
    lateinit var tvBirthday: TextView

    @BindView(R.id.btn_ok)
    lateinit var btnOk: Button

    @JvmField
    @BindView(R.id.ll_birthday)
    var llBirthday: LinearLayout? = null

    @BindView(R.id.ll_avatar)
    lateinit var llAvatar: RelativeLayout

    @BindView(R.id.ll_location)
    lateinit var llLocation: LinearLayout

    /**
     * 0 means no sex chosen, 1 male, 2 female; OK is refused while it is 0.
     */
    private var genderCode: Int = 0
    /**
     * Set only by loadAvatar after a successful pick, so OK uploads null when the avatar was never
     * changed.
     */
    private var avatarFile: File? = null
    /**
     * Assigned only in showUser, so anything that reads it must first check isInitialized or come
     * after a profile has loaded.
     */
    private lateinit var currUser: User
    var editableUser: User? = null
    /**
     * The location value that gets submitted: "province-city" on the city-picker path, or a plain
     * country name otherwise.
     */
    var location: String? = null
    var registerMode = false
    override fun getLayoutId(): Int {
        return R.layout.activity_profile
    }

    private fun createAvatarFile(): File {
        // The millisecond timestamp makes every pick write a new file in the app's pictures
        // directory instead of overwriting the last one.
        return File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "${System.currentTimeMillis()}_image.jpeg")
    }

    /**
     * Shows the saved image circle-cropped and remembers it as the avatar to upload.
     */
    private fun loadAvatar(file: File) {
        Log.d("tag", String.format("Result: %s", file))
        GlideApp.with(this)
                .load(file)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(ivAvatar)

        avatarFile = file
    }

    @SuppressLint("CheckResult")
    private fun pickImage(source: ImageSource) {
        // The picker runs only once storage and camera permission are granted. The picked URI is
        // copied into a new file before display, and errors show up as a toast.
        requestWriteStorageAndCameraPermission {
            finished {
                ImagePicker.with(this@ProfileActivity)
                        .pick(source)
                        .map { uri -> ImageFileSaver.saveToFile(this@ProfileActivity, uri, createAvatarFile()) }
                        .subscribe(
                                { file -> loadAvatar(file) }
                        ) { e -> Toast.makeText(this@ProfileActivity, String.format("Error: %s", e), Toast.LENGTH_SHORT).show() }
            }

            // A refused permission closes the whole screen, not just the picker.
            failure { it ->
                Toast.makeText(this@ProfileActivity, getString(R.string.request_permission_failed_placeholder, it), Toast.LENGTH_SHORT)
                        .show()
                finish()
            }
        }
    }

    private fun showCityPicker() {
        // Reopens the picker at the current text. "A-B" preselects province A and city B, while a
        // single name came from a province equal to its city, so it is passed twice.
        val str = tvLocation.text.toString().split("-")
        val cityPicker: CityPickerDialog = when (str.size) {
            1 -> CityPickerDialog(str[0], str[0])
            2 -> CityPickerDialog(str[0], str[1])
            else -> CityPickerDialog()
        }
        cityPicker.setAddressListener { province: String, city: String ->
            Logger.d("province: %s,city: %s", province, city)
            tvLocation.text = "$province-$city"
            // When province and city match, only one name is shown, but location still holds the
            // "X-X" form, which the OK branch splits into two parts.
            if (province == city) {
                tvLocation.text = city
            }
            location = "$province-$city"
        }
        cityPicker.show(supportFragmentManager, "location")
    }

    private fun showNationPicker() {
        val nationPicker = CountryPickerDialog()
        nationPicker.setAddressListener { country: String ->
            Logger.d("country:$country")
            tvLocation.text = country
            location = country
        }
        nationPicker.show(supportFragmentManager, "nation")
    }

    /**
     * Relies on initView having set the presenter already, or presenter!! throws.
     */
    override fun initViews() {
        titleBar.setTitle(R.string.title_activity_profile)
        titleBar.setTitleColor(R.color.colorAccent)
        titleBar.setLeftImageResource(R.mipmap.ic_back)
        titleBar.setLeftClickListener { onBackPressed() }
        registerMode = intent.getBooleanExtra("register", false)

        presenter!!.fetchProfile()
    }

    override fun initView() {
        presenter = ProfilePresenter(this, this)
        presenter!!.start()
    }

    @OnClick(R.id.ll_avatar, R.id.ll_name, R.id.ll_birthday, R.id.btn_ok, R.id.ll_location)
    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_avatar -> {
                val builder = AlertDialog.Builder(this)
                val array = resources.getStringArray(R.array.image_picker_source)
                builder.setItems(
                        array
                ) { dialog: DialogInterface?, which: Int -> onAvatarSourceChosen(this, dialog, which) }.show()
            }
            // Chinese system language gets the province/city picker; every other language gets the
            // country picker.
            R.id.ll_location -> if (CommonUtils.getSystemLanguage(this) == "zh") {
                showCityPicker()
            } else {
                showNationPicker()
            }
            // Does nothing until showUser has set currUser, because the dialog opens at the stored
            // birth time.
            R.id.ll_birthday -> if (this::currUser.isInitialized) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = currUser.birthedAt
                val dialog = AgePickerDialog(calendar)
                dialog.setBackText(getString(R.string.cancel))
                dialog.setDatePickListener { year: Int, monthOfYear: Int, dayOfMonth: Int, date: String? ->
                    onBirthdaySet(this, year, monthOfYear, dayOfMonth, date)
                }
                dialog.show(supportFragmentManager, "age")
            }
            R.id.btn_ok -> {
                // Trimming with it <= ' ' strips spaces and control characters at both ends.
                val name = tvName.text.toString().trim { it <= ' ' }
                val age = tvBirthday.text.toString().trim { it <= ' ' }
                // The tag is only ever set by showUser or onBirthdaySet, so it stays null until a
                // profile has been shown or a birthday picked.
                val birth = tvBirthday.tag as? Long
                // The hint string counts as empty, because the view shows it when no value has
                // been entered.
                if (TextUtils.isEmpty(name) || getString(R.string.hint_input) == name) {
                    Toast.makeText(this, R.string.input_name_tips, Toast.LENGTH_SHORT).show()
                    return
                }
                if (name.length > 18) {
                    Toast.makeText(this, R.string.input_name_length_tips, Toast.LENGTH_SHORT).show()
                    return
                }
                if (genderCode == 0) {
                    Toast.makeText(this, R.string.select_sex_tips, Toast.LENGTH_SHORT).show()
                    return
                }
                // tvBirthday shows the age in years, which is why it can be parsed with
                // Integer.valueOf below; the tag holds the birth time in milliseconds.
                if (birth == null || TextUtils.isEmpty(age) || getString(R.string.hint_select) == age) {
                    Toast.makeText(this, R.string.select_age_tips, Toast.LENGTH_SHORT).show()
                    return
                }
                if (TextUtils.isEmpty(location) || getString(R.string.hint_select) == location) {
                    Toast.makeText(this, R.string.select_location_tips, Toast.LENGTH_SHORT).show()
                    return
                }

                location?.let {
                    // Language code "1" submits province and city separately: "Guangdong-Shenzhen"
                    // gives s[0] = "Guangdong" and s[1] = "Shenzhen". Other codes submit the whole
                    // location as the country.
                    if (CommonUtils.getLanguageCode() == "1") {
                        val s = it.split("-").toTypedArray()
                        presenter!!.uploadAndUpdateProfile(
                            name, genderCode, Integer.valueOf(age), birth,
                            s[0],
                            s[1],
                            null,
                            avatarFile
                        )
                    } else {
                        presenter!!.uploadAndUpdateProfile(
                            name,
                            genderCode,
                            Integer.valueOf(age),
                            birth,
                            null,
                            null,
                            location,
                            avatarFile
                        )
                    }
                }
            }
            R.id.ll_name -> {
                val content = tvName.text.toString()
                val dialog = NameDialog()
                dialog.setTitleText(getString(R.string.input_name_tips))
                dialog.setBackText(getString(R.string.cancel))
                dialog.setNextText(getString(R.string.sure))
                dialog.setNameText(content)
                dialog.setNameListener { name -> tvName.text = name }
                dialog.show(supportFragmentManager, "name")
                // The dialog is pre-filled with the current text whatever the outcome here, so
                // this only sets the same text again.
                if (editableUser != null && getString(R.string.hint_input) != content && !TextUtils.isEmpty(content)) {
                    dialog.setNameText(content)
                }
            }
            else -> {
            }
        }
    }

    @OnCheckedChanged(R.id.rb_male, R.id.rb_female)
    fun onSexSelected(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.rb_male -> if (isChecked) {
                genderCode = 1
            }
            R.id.rb_female -> if (isChecked) {
                genderCode = 2
            }
        }
        Logger.d("sex:%s", genderCode)
    }

    override fun onSaveSuccess(mUser: User) {
        // Other screens listening on the EventBus learn that the user changed; the returned user
        // is not used here.
        EventBus.getInstance().post(UserUpdateEvent())
    }

    override fun showUser(user: User?) {
        // A null user leaves the screen and currUser as they were.
        user ?: return
        currUser = user
        tvName.text = user.name
        if (CommonUtils.getLanguageCode() == "1") {
            tvLocation.text = String.format("%s-%s", user.province, user.city)
            if (user.province == user.city) {
                tvLocation.text = String.format("%s", user.city)
            }
            // Mirrors the city picker's format, so an unchanged location passes the OK checks and
            // splits the same way.
            location = user.province + "-" + user.city
        } else {
            // With no country the hint text is shown, but location becomes null, so OK asks for a
            // location.
            tvLocation.text = if (user.country == null) {
                getString(R.string.hint_input)
            } else {
                user.country
            }
            location = user.country
        }
        tvBirthday.text = user.age.toString()
        // The tag carries the birth time for submission, while the text shows only the age.
        tvBirthday.tag = user.birthedAt
        genderCode = user.sex
        // A sex other than 1 or 2 leaves both buttons unchecked, and genderCode stays at that
        // value.
        if (genderCode == 1) {
            rbMale.isChecked = true
        } else if (genderCode == 2) {
            rbFemale.isChecked = true
        }
        GlideApp.with(this)
                .load(user.headUrl)
                .placeholder(if (user.sex == 1) R.mipmap.patient_icon_man else R.mipmap.patient_icon_woman)
                .error(if (user.sex == 1) R.mipmap.patient_icon_man else R.mipmap.patient_icon_woman)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(ivAvatar)

        // Audited profiles can no longer be edited
        if (user.authStatus == 3) {
            // Only name, sex and birthday are locked; avatar and location stay editable.
            @ColorInt val unaccentedColor = ContextCompat.getColor(
                this,
                R.color.color_grey_999999
            )

            tvName.setTextColor(unaccentedColor)
            llName?.isEnabled = false

            rbMale.isEnabled = false
            rbMale.setTextColor(unaccentedColor)
            rbFemale.isEnabled = false
            rbFemale.setTextColor(unaccentedColor)

            llBirthday?.isEnabled = false
            llBirthday?.isClickable = false
            tvBirthday.setTextColor(unaccentedColor)
        }
    }

    companion object {
        /**
         * Lives in the companion, so it receives the activity explicitly. Index 0 and 1 follow the
         * order of R.array.image_picker_source; any other index does nothing.
         */
        private fun onAvatarSourceChosen(
                activity: ProfileActivity,
                dialog: DialogInterface?,
                which: Int
        ) {
            when (which) {
                0 -> activity.pickImage(ImageSource.CAMERA)

                1 -> activity.pickImage(ImageSource.GALLERY)
            }
        }

        private fun onBirthdaySet(
                activity: ProfileActivity,
                year: Int,
                monthOfYear: Int,
                dayOfMonth: Int,
                date: String?
        ) {
            // clear() zeroes the time fields, so the stored time is midnight of the chosen day.
            // The picker's month is 1-based and Calendar's is 0-based, hence the - 1.
            activity.currUser.birthedAt = Calendar.getInstance()
                    .also { c ->
                        c.clear()
                        c.set(Calendar.YEAR, year)
                        c.set(Calendar.MONTH, monthOfYear - 1)
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    }
                    .timeInMillis
            Logger.d(
                "year: %d,month: %d,day: %d,date:%s", year, monthOfYear, dayOfMonth, date
            )
            val calendar = Calendar.getInstance()
            val currYear = calendar.get(Calendar.YEAR)
            val currMonthOfYear = calendar.get(Calendar.MONTH) + 1
            val currDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            // Counts full years, taking one off if this year's birthday hasn't arrived yet.
            // Example: if the current year is 30 after the birth year, the birth date is month 8
            // day 20 and today is month 8 day 10, the age is 30 - 1 = 29.
            var age = currYear - year
            if (monthOfYear > currMonthOfYear) {
                age -= 1
            } else if (monthOfYear == currMonthOfYear && dayOfMonth > currDayOfMonth) {
                age -= 1
            }
            activity.tvBirthday.text = age.toString()
            // The submitted birth time is parsed from the picker's date string and kept apart from
            // currUser.birthedAt set above.
            activity.tvBirthday.tag = DateUtils.toMillis(date)
        }
    }
}
