package app.adaptive

/**
 * Marks an element view that hosts other elements or scrolls by itself (groups, lists, tabs, web
 * content). A screen whose content holds one gets no extra scroll wrapper, and a tab holding one
 * counts as a group with children.
 */
interface GroupElementHost
