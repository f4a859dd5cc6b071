/*
 * Button style with a required enabled configuration and optional disabled and pressed ones. The
 * Parcel constructor reads them in the same order writeToParcel writes them. validate checks the
 * required one, and getTypeName reports the fixed styleType. Unlike the other models here, its
 * writeToParcel, toString and getTypeName are not marked final, and validate is open, so
 * subclasses can override them.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator
import app.action.readNullableParcelable
import app.action.AppUtils.readNullableParcelable
import app.action.readParcelableByClassName
import app.action.AppUtils.readParcelableByClassName
import app.action.AppUtils.writeDataObject
import app.action.writeDataObject
import app.action.AppUtils.writeNullableDataObject
import app.action.writeNullableDataObject

/**
 * Configurable button style definition
 */
open class ConfigurableButtonStyle : ButtonStyleAbstract {
    /**
     * Type string that must correspond to the type of this model object
     */
    val styleType: String = "ConfigurableButtonStyle"

    /**
     * Enabled button style
     */
    lateinit var enabledStyle: ButtonStyleConfiguration

    /**
     * Disabled button style
     */
    var disabledStyle: ButtonStyleConfiguration? = null

    /**
     * Pressed button style
     */
    var pressedStyle: ButtonStyleConfiguration? = null

    constructor()

    /**
     * Calls the no-argument super constructor, so no superclass data is read; writeToParcel
     * likewise writes none, which keeps both sides to these three fields.
     */
    constructor(parcel: Parcel) : super() {
        kotlin.run {
            val fragmentContainerEnabledStyle =
                parcel.readParcelableByClassName() as ButtonStyleConfiguration
            enabledStyle = fragmentContainerEnabledStyle
        }
        kotlin.run {
            // A nullable read matches writeNullableDataObject on the write side, so a style
            // written as null comes back as null.
            val fragmentContainerDisabledStyle =
                parcel.readNullableParcelable() as ButtonStyleConfiguration?
            disabledStyle = fragmentContainerDisabledStyle
        }
        kotlin.run {
            val fragmentContainerPressedStyle =
                parcel.readNullableParcelable() as ButtonStyleConfiguration?
            pressedStyle = fragmentContainerPressedStyle
        }
    }

    override fun getTypeName(): String {
        return styleType
    }

    /**
     * Only enabledStyle is checked; disabledStyle and pressedStyle may stay null.
     */
    open fun validate() {
        if (!::enabledStyle.isInitialized) {
            throw RuntimeException("Required response field enabledStyle of type ConfigurableButtonStyle is missing")
        }
    }

    /**
     * Writing before enabledStyle is set throws, because that lateinit field is read first.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeDataObject(dest, enabledStyle)
        writeNullableDataObject(dest, disabledStyle)
        writeNullableDataObject(dest, pressedStyle)
    }

    override fun toString(): String {
        return "ConfigurableButtonStyle"
    }

    companion object {
        /**
         * Implementation of [Parcelable.Creator]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigurableButtonStyle> = ModelParcelCreator(10)
    }
}
