/*
 * Backs the prelogin screen. It builds the list of option tiles from a menu resource, exposes
 * prelogin data as a flow and drives a paged view that scrolls on its own. The flow sets
 * pageCount, which the autoScrollTimer action uses to wrap currentPage. onPageSelected and
 * onPageScrollStateChanged keep that index in step with user swipes and pause or resume the timer.
 * Creating the view model also starts a cache cleanup in the background.
 */
package hr.telleza.android.core.ui.prelogin.viewmodel

import android.app.Application
import android.view.MenuInflater
import app.binding.toggle.SingleLiveEvent
import app.result.ClearEvent
import hr.telleza.android.core.ui.prelogin.LoginType
import hr.telleza.services.ae.core.ui.android.getPreloginData
import hr.telleza.services.ae.core.ui.android.model.PreloginData
import dem2.droid.rs.erste.R
import id.AppContext
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import java.io.File
import kotlin.io.extension
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ui.widget.AutoScrollTimer

@Suppress("TooManyFunctions")
class PreloginActivityViewModel(
        application: Application
): TokenViewModel(application) {

    @JvmField val isLoading = SingleLiveEvent<Boolean>()

    @JvmField val errorMessage = SingleLiveEvent<String>()

    val loginTypeState = SingleLiveEvent<Any?>()

    /**
     * The id of the tile the user tapped.
     */
    val clickedViewId = MutableLiveData<Int>()

    /**
     * Cold flow: each collector requests prelogin data again. Nothing is emitted unless the call
     * returns the data, and pageCount is set before the data is emitted.
     */
    val preloginData = flow {
        // The cast throws if the Application does not implement AppContext.
        val appContext = getApplication<Application>() as AppContext
        val msg = getPreloginData(appContext, viewModelScope)().await()
        val data = msg.payload
        if (data is PreloginData) {
            // pageCount is set before emitting, so the scroll wrap already uses the new count when
            // collectors receive the data; null messages give 0.
            pageCount = data.messages?.size ?: 0
            emit(data)
        }
    }

    /**
     * Shared by the autoScrollTimer action and onPageSelected, so auto-scroll resumes from the
     * page the user last selected.
     */
    var currentPage = 0
    var pageCount = 0

    var visibleItems: List<MenuItemImpl?> = emptyList()
    var overflowItems: List<MenuItemImpl?> = emptyList()

    val columns = app.resources.getInteger(R.integer.prelogin_options_columns)
    /**
     * A page holds two rows of tiles; for example, 3 columns gives a pageSize of 6.
     */
    val pageSize = 2 * columns

    val currentPageLive = SingleLiveEvent<Int>()
    /**
     * Moves to the next page and wraps to 0 after the last one; with pageCount 3 the sequence is
     * 0, 1, 2, 0.
     */
    val autoScrollTimer = AutoScrollTimer(
            action = {
                currentPage = if (currentPage == pageCount - 1) 0 else ++currentPage
                currentPageLive.value = currentPage
            })

    init {
        viewModelScope.launch {
            // File deletion runs on Dispatchers.Default so it does not block the main thread; the
            // results of delete are ignored.
            withContext(Dispatchers.Default) {
                // listFiles returns null when the directory cannot be read, and the safe call then
                // skips the loop.
                application.cacheDir.listFiles()?.forEach {
                    if (it.extension == "fat") {
                        it.delete()
                    }
                }
                val cacheDir = application.cacheDir
                val foldersToDelete = listOf("images")
                if (cacheDir.exists() && cacheDir.isDirectory) {
                    foldersToDelete.forEach { folderName ->
                        val folderToDelete = File(cacheDir, folderName)
                        if (folderToDelete.exists() && folderToDelete.isDirectory) {
                            // Only the entries directly inside each folder are deleted; this does
                            // not recurse into subfolders.
                            folderToDelete.listFiles()?.forEach { it.delete() }
                        }
                    }
                }
            }
        }
        // The menu is inflated into a MenuBuilder only so its items can be read; it is never
        // shown.
        val menu = MenuBuilder(app)
        MenuInflater(app).inflate(R.menu.menu_prelogin, menu)
        val items = menu.visibleItems
        var filteredItems: MutableList<MenuItemImpl?> = ArrayList()
        var moreItem: MenuItemImpl? = null
        // An item is kept when its titleCondensed is "always", or when it matches the current
        // state: "activated" when authenticated and "notActivated" when not.
        items.forEach { menuItem ->
            val include = when {
                // The more option is never added to the list directly; it is kept so it can fill
                // the last visible slot.
                menuItem.itemId == R.id.optionMore -> {
                    moreItem = menuItem
                    false
                }
                menuItem.titleCondensed == "always" -> true
                app.isAuthenticated() && menuItem.titleCondensed == "activated" -> true
                !app.isAuthenticated() && menuItem.titleCondensed == "notActivated" -> true
                else -> false
            }
            if (include) {
                filteredItems.add(menuItem)
            }
        }
        // Items that don't fit on the first pages go behind the "more" option.
        if (filteredItems.size > pageSize) {
            // With a pageSize of 6 and 9 kept items, items 5 to 8 go to overflowItems, and the
            // visible list becomes the first 5 items plus the more option, which keeps it at
            // exactly pageSize entries.
            overflowItems = filteredItems.subList(pageSize - 1, filteredItems.size)
            filteredItems = filteredItems.subList(0, pageSize - 1).toMutableList().apply {
                add(moreItem)
            }
        }
        visibleItems = filteredItems
    }

    /**
     * Keeps currentPage in step with pages the user selects by swiping.
     */
    @JvmField val onPageSelected = { position: Int ->
        currentPage = position
    }

    /**
     * State 1 (dragging) drops the pending timer messages and pauses the timer. State 0 (idle)
     * resumes it only if it was paused, by posting message 1 after intervalMillis. All other
     * states are ignored.
     */
    @JvmField val onPageScrollStateChanged: (Int) -> Unit = { state: Int ->
        when (state) {
            // dragging
            1 -> {
                autoScrollTimer.handler.removeCallbacksAndMessages(null)
                autoScrollTimer.paused = true
            }
            // idle
            0 -> {
                if (autoScrollTimer.paused) {
                    autoScrollTimer.paused = false
                    autoScrollTimer.handler.run {
                        sendMessageDelayed(
                                obtainMessage(1),
                                autoScrollTimer.intervalMillis)
                    }
                }
            }
        }
    }

    /**
     * Clears pending UI events before loading the demo login target.
     */
    fun startDemoLogin() {
        viewModelScope.launch {
            uiEvents.value = ClearEvent
            loadLoginTarget(LoginType.demo)
        }
    }
}
