package app.ui.model

/**
 * A background drawable and the icon drawn on it, as resource ids.
 */
data class CurrencySymbol(val backgroundRes: Int, val iconRes: Int)
