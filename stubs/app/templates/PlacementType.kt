// Stand-in for app.templates.PlacementType, CleverTap push templates' renamed TemplateType (the values the code names).
package app.templates

enum class PlacementType {
    BASIC, AUTO_CAROUSEL, MANUAL_CAROUSEL, RATING, CANCEL, INPUT_BOX, TIMER, FIVE_ICONS, VIDEO, PRODUCT_DISPLAY, ZERO_BEZEL
}
