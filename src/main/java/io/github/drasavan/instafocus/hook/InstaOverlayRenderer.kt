/*
 * Draws a full-screen blocking panel over a feed container of the host app, plus a floating
 * session-countdown pill and two dialogs. ensureOverlay builds or reuses the panel inside the feed
 * root, or inside an inner layout when the root is a refresh wrapper. It stores the panel and the
 * config version as keyed tags on the root, and a holder of the panel's child views as a keyed tag
 * on the panel. A one-second ticker on each panel re-evaluates the gate through
 * evaluateCurrentGate and repaints texts, colors and buttons only when a state signature changes.
 * The action button opens the duration picker, which reports to onStartBrowseRequested, and the
 * pill opens an early-end dialog that reports to onEndBrowseEarlyRequested. All view work follows
 * the Android rule of running on the main thread.
 */
package io.github.drasavan.instafocus.hook

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import de.robv.android.xposed.XposedHelpers
import io.github.drasavan.instafocus.XLog
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.logic.InstaFeedMatcher.FeedSurface
import io.github.drasavan.instafocus.core.logic.TimeFormatter
import io.github.drasavan.instafocus.core.model.BlockReason
import io.github.drasavan.instafocus.core.model.GateDecision
import io.github.drasavan.instafocus.core.model.ModuleConfig
import java.util.Locale

/**
 * Constructor callbacks connect the renderer to the rest of the hook. evaluateCurrentGate supplies
 * the live decision for ticks and clicks, the two request callbacks receive user choices, and the
 * last three report layout facts of the host. Their defaults return null or false. With those
 * defaults applySafeInsets uses a fixed bottom margin, computeSafeTopMargin and
 * maintainOverlayZOrder find no top bar, and reels always get the dark palette.
 */
class InstaOverlayRenderer(
    internal val evaluateCurrentGate: () -> GateDecision,
    private val onStartBrowseRequested: (minutes: Int, activity: Activity) -> Unit,
    private val onEndBrowseEarlyRequested: (activity: Activity) -> Unit,
    private val getBottomNavTopOnScreen: () -> Int? = { null },
    private val isTabBarOpaqueLight: () -> Boolean? = { null },
    private val findTopProtectedBar: (root: ViewGroup, surface: FeedSurface) -> View? = { _, _ -> null }
) {
    // Palette returned when adaptive theming is off, on reels unless the tab bar reports opaque
    // light, and when detection finds a dark host. Eight-digit hex colors carry the alpha byte
    // first, so strokes and stats backgrounds blend with what lies beneath.
    private val darkPalette = OverlayPalette(
        isDark = true,
        bg = Color.BLACK,
        title = Color.parseColor("#F1F4F8"),
        quote = Color.parseColor("#9AA3B0"),
        statsBg = Color.parseColor("#14FFFFFF"),
        statsText = Color.parseColor("#8A95A5"),
        caption = Color.parseColor("#6D7785"),
        footer = Color.parseColor("#545D6A"),
        focusBadgeBg = Color.parseColor("#2B1420"),
        focusBadgeText = Color.parseColor("#F4A1BE"),
        focusBadgeStroke = Color.parseColor("#44F4A1BE"),
        hardcoreBadgeBg = Color.parseColor("#1D2228"),
        hardcoreBadgeText = Color.parseColor("#B0BEC5"),
        hardcoreBadgeStroke = Color.parseColor("#2AFFFFFF"),
        cooldownBadgeBg = Color.parseColor("#2E2314"),
        cooldownBadgeText = Color.parseColor("#FFCC80"),
        cooldownBadgeStroke = Color.parseColor("#44FFCC80"),
        curfewBadgeBg = Color.parseColor("#281D30"),
        curfewBadgeText = Color.parseColor("#CE93D8"),
        curfewBadgeStroke = Color.parseColor("#44CE93D8"),
        quotaBadgeBg = Color.parseColor("#2F1B1F"),
        quotaBadgeText = Color.parseColor("#F09CAA"),
        quotaBadgeStroke = Color.parseColor("#44F09CAA"),
        primaryBtnBg = Color.parseColor("#E87CA4"),
        primaryBtnText = Color.parseColor("#33081A"),
        mutedBtnBg = Color.parseColor("#191D24"),
        mutedBtnText = Color.parseColor("#C2C9D2"),
        mutedBtnStroke = Color.parseColor("#30FFFFFF"),
        curfewBtnBg = Color.parseColor("#1D1924"),
        curfewBtnText = Color.parseColor("#C5B4CC"),
        curfewBtnStroke = Color.parseColor("#30CE93D8"),
        quotaBtnBg = Color.parseColor("#24191D"),
        quotaBtnText = Color.parseColor("#DAB0BA"),
        quotaBtnStroke = Color.parseColor("#30F09CAA"),
        dialogBg = Color.parseColor("#1A1E26"),
        dialogStroke = Color.parseColor("#26FFFFFF"),
        chipBg = Color.parseColor("#232833"),
        chipText = Color.parseColor("#C7CFD9"),
        chipStroke = Color.parseColor("#18FFFFFF"),
        chipSelectedBg = Color.parseColor("#361826"),
        chipSelectedText = Color.parseColor("#F4A1BE"),
        chipSelectedStroke = Color.parseColor("#F4A1BE"),
        inputBg = Color.parseColor("#11151B"),
        inputStroke = Color.parseColor("#24FFFFFF"),
        stepperBg = Color.parseColor("#242A35")
    )

    // Light counterpart with the same fields. resolvePalette only ever returns one of these two
    // instances, so comparing isDark tells which palette an overlay was painted with.
    private val lightPalette = OverlayPalette(
        isDark = false,
        bg = Color.WHITE,
        title = Color.parseColor("#1A1D24"),
        quote = Color.parseColor("#5C6470"),
        statsBg = Color.parseColor("#F4F5F7"),
        statsText = Color.parseColor("#616A77"),
        caption = Color.parseColor("#7D8592"),
        footer = Color.parseColor("#9AA1AD"),
        focusBadgeBg = Color.parseColor("#FFF0F5"),
        focusBadgeText = Color.parseColor("#B02A5E"),
        focusBadgeStroke = Color.parseColor("#2EB02A5E"),
        hardcoreBadgeBg = Color.parseColor("#F1F3F5"),
        hardcoreBadgeText = Color.parseColor("#555E6B"),
        hardcoreBadgeStroke = Color.parseColor("#1F000000"),
        cooldownBadgeBg = Color.parseColor("#FFF5E6"),
        cooldownBadgeText = Color.parseColor("#B86B00"),
        cooldownBadgeStroke = Color.parseColor("#33B86B00"),
        curfewBadgeBg = Color.parseColor("#F5EEFA"),
        curfewBadgeText = Color.parseColor("#7B3FA0"),
        curfewBadgeStroke = Color.parseColor("#337B3FA0"),
        quotaBadgeBg = Color.parseColor("#FDF0F3"),
        quotaBadgeText = Color.parseColor("#B93B5C"),
        quotaBadgeStroke = Color.parseColor("#33B93B5C"),
        primaryBtnBg = Color.parseColor("#C1356B"),
        primaryBtnText = Color.WHITE,
        mutedBtnBg = Color.parseColor("#F4F5F7"),
        mutedBtnText = Color.parseColor("#555E6B"),
        mutedBtnStroke = Color.parseColor("#1A000000"),
        curfewBtnBg = Color.parseColor("#F6F1FA"),
        curfewBtnText = Color.parseColor("#6D3A8C"),
        curfewBtnStroke = Color.parseColor("#267B3FA0"),
        quotaBtnBg = Color.parseColor("#FDF0F3"),
        quotaBtnText = Color.parseColor("#A53654"),
        quotaBtnStroke = Color.parseColor("#26B93B5C"),
        dialogBg = Color.WHITE,
        dialogStroke = Color.parseColor("#14000000"),
        chipBg = Color.parseColor("#F3F4F6"),
        chipText = Color.parseColor("#38404B"),
        chipStroke = Color.parseColor("#14000000"),
        chipSelectedBg = Color.parseColor("#FFF0F5"),
        chipSelectedText = Color.parseColor("#B02A5E"),
        chipSelectedStroke = Color.parseColor("#B02A5E"),
        inputBg = Color.parseColor("#F6F7F9"),
        inputStroke = Color.parseColor("#18000000"),
        stepperBg = Color.parseColor("#E9ECEF")
    )

    // One pill is shared across activities. showOrUpdateFloatingPill recreates it when its parent
    // is not the current decor view, and removeFloatingPill clears it.
    private var floatingPill: TextView? = null

    // Called from ensureOverlay and on every ticker run, so it returns early when nothing visible
    // would change. It builds a signature of every input that affects text or colors and compares
    // it with the previous one. Views are reached through the OverlayHolder tagged on the overlay,
    // and an overlay without a holder is ignored.
    internal fun refreshOverlayBindings(
        overlay: View,
        surface: FeedSurface,
        config: ModuleConfig,
        decision: GateDecision.Block,
        palette: OverlayPalette
    ) {
        val holder = overlay.getTag(TAG_HOLDER) as? OverlayHolder ?: return
        val strings = HostBridgeClient.resolveStrings(config.language)
        val statsCaption = buildStatsCaption(config, decision, strings)
        // Example: during cooldown the signature holds feed key, darkness, language, COOLDOWN and
        // the remaining whole seconds. The signature therefore changes once per second, and the
        // countdown button text is redrawn on the next tick.
        val stateSig = buildString {
            append(surface.feedKey).append('|')
            append(palette.isDark).append('|')
            append(strings.isEnglish).append('|')
            append(decision.reason).append('|')
            // Remaining cooldown is rounded up to whole seconds: 1500 ms gives (1500 + 999) / 1000
            // = 2, and a negative remainder counts as 0. Other reasons use -1, so millisecond
            // changes in their decisions never force a repaint.
            append(
                if (decision.reason == BlockReason.COOLDOWN) {
                    (decision.cooldownRemainingMs.coerceAtLeast(0L) + 999L) / 1000L
                } else -1L
            ).append('|')
            append(statsCaption).append('|')
            append(config.timerEnabled).append('|')
            append(config.showQuotaOnOverlay).append('|')
            append(config.defaultSessionMinutes).append('|')
            append(config.cooldownMinutes).append('|')
            append(decision.curfewWindowText)
        }
        // The signature is stored before any view is touched. A later call with identical inputs
        // returns here even if this pass stops partway.
        if (holder.lastStateSig == stateSig) return
        holder.lastStateSig = stateSig

        val density = holder.density
        // ensureOverlay rebuilds on a darkness mismatch, but the ticker calls here directly with a
        // freshly resolved palette. This branch therefore handles a theme switch seen while the
        // overlay stays attached.
        val paletteChanged = holder.isDark != palette.isDark
        if (paletteChanged) {
            holder.isDark = palette.isDark
            syncForceDarkPolicy(overlay, palette.isDark)
            overlay.setBackgroundColor(palette.bg)
            holder.titleView.setTextColor(palette.title)
            holder.quoteView.setTextColor(palette.quote)
            holder.statsView.setTextColor(palette.statsText)
            holder.statsView.background = roundedRect(palette.statsBg, Color.TRANSPARENT, 0, 12f * density)
            holder.actionCaption.setTextColor(palette.caption)
            holder.footerView.setTextColor(palette.footer)
        }
        // This check has to run before the badge block below, because lastIsEnglish is updated
        // there. On the first pass lastIsEnglish is null, so the title, quote and footer are set
        // here as well.
        if (holder.lastIsEnglish != strings.isEnglish) {
            holder.titleView.text = strings.overlayTitleFor(surface)
            holder.quoteView.text = strings.resolveQuote(config.customQuote)
            holder.footerView.text = strings.overlayFooterHint
        }
        // The badge repaints when the reason, the language or the palette changes. A radius of 999
        // exceeds half the badge height, so the ends render fully rounded. Both daily-limit
        // reasons share the quota badge.
        if (holder.lastBadgeReason != decision.reason || holder.lastIsEnglish != strings.isEnglish || paletteChanged) {
            holder.lastBadgeReason = decision.reason
            holder.lastIsEnglish = strings.isEnglish
            when (decision.reason) {
                BlockReason.READY_TO_BROWSE -> {
                    holder.badgeView.text = strings.badgeFocus
                    holder.badgeView.setTextColor(palette.focusBadgeText)
                    holder.badgeView.background = roundedRect(
                        palette.focusBadgeBg,
                        palette.focusBadgeStroke,
                        (1 * density).toInt(),
                        999f
                    )
                }

                BlockReason.TIMER_DISABLED -> {
                    holder.badgeView.text = strings.badgeHardcore
                    holder.badgeView.setTextColor(palette.hardcoreBadgeText)
                    holder.badgeView.background = roundedRect(
                        palette.hardcoreBadgeBg,
                        palette.hardcoreBadgeStroke,
                        (1 * density).toInt(),
                        999f
                    )
                }

                BlockReason.COOLDOWN -> {
                    holder.badgeView.text = strings.badgeCooldown
                    holder.badgeView.setTextColor(palette.cooldownBadgeText)
                    holder.badgeView.background = roundedRect(
                        palette.cooldownBadgeBg,
                        palette.cooldownBadgeStroke,
                        (1 * density).toInt(),
                        999f
                    )
                }

                BlockReason.CURFEW -> {
                    holder.badgeView.text = strings.badgeCurfew
                    holder.badgeView.setTextColor(palette.curfewBadgeText)
                    holder.badgeView.background = roundedRect(
                        palette.curfewBadgeBg,
                        palette.curfewBadgeStroke,
                        (1 * density).toInt(),
                        999f
                    )
                }

                BlockReason.DAILY_MINUTES_EXCEEDED, BlockReason.DAILY_SESSIONS_EXCEEDED -> {
                    holder.badgeView.text = strings.badgeQuotaFull
                    holder.badgeView.setTextColor(palette.quotaBadgeText)
                    holder.badgeView.background = roundedRect(
                        palette.quotaBadgeBg,
                        palette.quotaBadgeStroke,
                        (1 * density).toInt(),
                        999f
                    )
                }
            }
        }
        // The stats row shows only when config enables it and buildStatsCaption returned text.
        // Text and visibility are written only when they differ from what is shown.
        if (config.showQuotaOnOverlay && statsCaption != null) {
            if (holder.statsView.text?.toString() != statsCaption) {
                holder.statsView.text = statsCaption
            }
            if (holder.statsView.visibility != View.VISIBLE) {
                holder.statsView.visibility = View.VISIBLE
            }
        } else if (holder.statsView.visibility != View.GONE) {
            holder.statsView.visibility = View.GONE
        }
        // With the timer disabled in config no session can start. The action button and caption
        // are hidden whatever the reason, and the per-reason styling below is skipped.
        if (!config.timerEnabled) {
            holder.actionButton.visibility = View.GONE
            holder.actionCaption.visibility = View.GONE
            return
        }
        // Visibility is restored first because an earlier state may have hidden the button. The
        // TIMER_DISABLED branch hides it again.
        holder.actionButton.visibility = View.VISIBLE
        when (decision.reason) {
            BlockReason.READY_TO_BROWSE -> {
                holder.actionButton.text = strings.overlayBrowseButton
                holder.actionButton.setTextColor(palette.primaryBtnText)
                holder.actionButton.background = roundedRect(
                    palette.primaryBtnBg,
                    Color.TRANSPARENT,
                    0,
                    28f * density
                )
                holder.actionButton.alpha = 1f
                // The caption names the default session length and, when cooldown minutes are
                // positive, the cooldown that follows the session. Zero cooldown uses the shorter
                // form.
                val cooldownFmt = strings.formatDuration(config.cooldownMinutes)
                holder.actionCaption.text = if (config.cooldownMinutes > 0) {
                    strings.overlayBrowseCaptionWithCooldown(config.defaultSessionMinutes, cooldownFmt)
                } else {
                    strings.overlayBrowseCaptionNoCooldown(config.defaultSessionMinutes)
                }
                holder.actionCaption.visibility = View.VISIBLE
            }

            BlockReason.TIMER_DISABLED -> {
                holder.actionButton.visibility = View.GONE
                holder.actionCaption.visibility = View.GONE
            }

            // Because of the whole-second term in the signature, this text is rebuilt once per
            // second while cooling down.
            BlockReason.COOLDOWN -> {
                holder.actionButton.text = strings.overlayCooldownButton(
                    TimeFormatter.formatCountdown(decision.cooldownRemainingMs)
                )
                holder.actionButton.setTextColor(palette.mutedBtnText)
                holder.actionButton.background = roundedRect(
                    palette.mutedBtnBg,
                    palette.mutedBtnStroke,
                    (1 * density).toInt(),
                    28f * density
                )
                holder.actionButton.alpha = 0.9f
                holder.actionCaption.text = strings.overlayCooldownCaption
                holder.actionCaption.visibility = View.VISIBLE
            }

            BlockReason.CURFEW -> {
                // orEmpty lets the label build when the decision carries no curfew window text.
                holder.actionButton.text = strings.overlayCurfewButton(decision.curfewWindowText.orEmpty())
                holder.actionButton.setTextColor(palette.curfewBtnText)
                holder.actionButton.background = roundedRect(
                    palette.curfewBtnBg,
                    palette.curfewBtnStroke,
                    (1 * density).toInt(),
                    28f * density
                )
                holder.actionButton.alpha = 0.9f
                holder.actionCaption.text = strings.overlayCurfewCaption
                holder.actionCaption.visibility = View.VISIBLE
            }

            BlockReason.DAILY_MINUTES_EXCEEDED -> {
                holder.actionButton.text = strings.overlayDailyMinButton
                holder.actionButton.setTextColor(palette.quotaBtnText)
                holder.actionButton.background = roundedRect(
                    palette.quotaBtnBg,
                    palette.quotaBtnStroke,
                    (1 * density).toInt(),
                    28f * density
                )
                holder.actionButton.alpha = 0.9f
                // The reset hour is converted to minutes of the day before formatting: an hour of
                // 4 becomes 240.
                holder.actionCaption.text = strings.overlayDailyMinCaption(
                    TimeFormatter.formatClockMinute(config.dayResetHour * 60)
                )
                holder.actionCaption.visibility = View.VISIBLE
            }

            BlockReason.DAILY_SESSIONS_EXCEEDED -> {
                holder.actionButton.text = strings.overlayDailySessButton
                holder.actionButton.setTextColor(palette.quotaBtnText)
                holder.actionButton.background = roundedRect(
                    palette.quotaBtnBg,
                    palette.quotaBtnStroke,
                    (1 * density).toInt(),
                    28f * density
                )
                holder.actionButton.alpha = 0.9f
                holder.actionCaption.text = strings.overlayDailySessCaption(
                    decision.dailySessionsUsed,
                    decision.dailyMaxSessions
                )
                holder.actionCaption.visibility = View.VISIBLE
            }
        }
    }

    // Reads config and a fresh gate decision at click time rather than what the overlay last
    // showed, so a click right after a state change acts on the current reason. A non-block
    // decision does nothing. Exceptions are logged and never reach the host's click dispatch.
    private fun onActionPillClicked(view: View, surface: FeedSurface) {
        try {
            val config = HostBridgeClient.config
            val strings = HostBridgeClient.resolveStrings(config.language)
            val decision = evaluateCurrentGate() as? GateDecision.Block ?: return
            when (decision.reason) {
                BlockReason.READY_TO_BROWSE -> showDurationPickerDialog(view.context, config, decision, surface)
                BlockReason.COOLDOWN -> toast(
                    view.context,
                    strings.toastCooldownWait(TimeFormatter.formatCountdown(decision.cooldownRemainingMs))
                )

                BlockReason.CURFEW -> toast(
                    view.context,
                    strings.toastCurfewActive(decision.curfewWindowText.orEmpty())
                )

                BlockReason.DAILY_MINUTES_EXCEEDED -> toast(view.context, strings.toastDailyMinFull)
                BlockReason.DAILY_SESSIONS_EXCEEDED -> toast(view.context, strings.toastDailySessFull)
                BlockReason.TIMER_DISABLED -> Unit
            }
        } catch (t: Throwable) {
            XLog.e("处理放风按钮点击异常", t)
        }
    }

    // Builds and shows the session-length picker on the activity behind the clicked view. Every
    // path that reaches onStartBrowseRequested passes a value clamped to 1..maxMinutes.
    private fun showDurationPickerDialog(
        context: Context,
        config: ModuleConfig,
        decision: GateDecision.Block,
        surface: FeedSurface
    ) {
        val strings = HostBridgeClient.resolveStrings(config.language)
        // A Dialog needs an activity window. A context that does not unwrap to an activity gets a
        // toast instead of a dialog.
        val hostActivity = findActivity(context)
        if (hostActivity == null) {
            toast(context, strings.toastDialogFailed)
            return
        }
        val palette = resolvePalette(hostActivity, config, surface)
        val density = hostActivity.resources.displayMetrics.density

        fun dp(density: Float, value: Int): Int = (value * density).toInt()
        fun dpf(density: Float, value: Float): Float = value * density

        // An allowedMaxMinutes of zero or less still allows one minute. Example: allowed 10 with a
        // default of 30 gives maxMinutes 10 and a preselected 10. That selection is treated as
        // custom unless 10 is one of the quick durations.
        val maxMinutes = decision.allowedMaxMinutes.coerceAtLeast(1)
        var selectedMinutes = config.defaultSessionMinutes.coerceIn(1, maxMinutes)
        var isCustom = selectedMinutes !in ModuleConfig.QUICK_DURATIONS_MIN

        val dialog = Dialog(hostActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val root = LinearLayout(hostActivity).apply {
            this.orientation = LinearLayout.VERTICAL
            background = roundedRect(palette.dialogBg, palette.dialogStroke, dp(density, 1), dpf(density, 28f))
            setPadding(dp(density, 22), dp(density, 22), dp(density, 22), dp(density, 18))
            syncForceDarkPolicy(this, palette.isDark)
        }

        val title = TextView(hostActivity).apply {
            text = strings.pickerTitle
            textSize = 20f
            setTextColor(palette.title)
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        }
        root.addView(title, wrapLp(bottomMargin = dp(density, 6)))

        // Both subtitle parts are optional. The cooldown appears only when positive. Remaining
        // daily minutes appear only with the daily limit on and a positive maximum, floored at
        // zero, so 75 used of 60 shows 0.
        val cooldownPart = if (config.cooldownMinutes > 0) {
            strings.formatDuration(config.cooldownMinutes)
        } else null
        val remainingPart = if (config.dailyLimitEnabled && decision.dailyMaxMinutes > 0) {
            (decision.dailyMaxMinutes - decision.dailyUsedMinutes).coerceAtLeast(0)
        } else null
        val subtitle = TextView(hostActivity).apply {
            text = strings.pickerSubtitle(cooldownPart, remainingPart)
            textSize = 13f
            setTextColor(palette.quote)
            setLineSpacing(dpf(density, 3f), 1f)
        }
        root.addView(subtitle, wrapLp(bottomMargin = dp(density, 18)))
        val quickRow = LinearLayout(hostActivity).apply {
            this.orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }

        val customRow = LinearLayout(hostActivity).apply {
            this.orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            background = roundedRect(palette.inputBg, palette.inputStroke, dp(density, 1), dpf(density, 16f))
            setPadding(dp(density, 12), dp(density, 8), dp(density, 12), dp(density, 8))
            visibility = if (isCustom) View.VISIBLE else View.GONE
        }
        // Number-only field pre-filled with the current selection, with the cursor after the text.
        // The hint shows the allowed range.
        val customInput = EditText(hostActivity).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            setText(String.format(Locale.US, "%d", selectedMinutes))
            setSelection(text.length)
            setTextColor(palette.title)
            setHintTextColor(palette.caption)
            hint = "1 - $maxMinutes"
            textSize = 16f
            gravity = Gravity.CENTER
            background = null
            minWidth = dp(density, 64)
        }

        // Pairs each chip with its minute value so that refreshChips can repaint every chip from
        // the shared isCustom and selectedMinutes state.
        val chipEntries = ArrayList<Pair<Int?, TextView>>()

        // A null minute value marks the "custom" chip.
        fun refreshChips() {
            // Quick chips above maxMinutes are disabled and faded to 35 percent; the custom chip
            // always stays enabled. The custom chip is marked selected while isCustom holds;
            // otherwise the quick chip equal to selectedMinutes is.
            chipEntries.forEach { (mins, view) ->
                val enabled = mins == null || (mins <= maxMinutes)
                val selected = if (mins == null) isCustom else (!isCustom && selectedMinutes == mins)
                view.isEnabled = enabled
                view.alpha = if (enabled) 1f else 0.35f
                if (selected) {
                    view.setTextColor(palette.chipSelectedText)
                    view.background = roundedRect(
                        palette.chipSelectedBg,
                        palette.chipSelectedStroke,
                        dp(density, 1),
                        dpf(density, 14f)
                    )
                } else {
                    view.setTextColor(palette.chipText)
                    view.background = roundedRect(
                        palette.chipBg,
                        palette.chipStroke,
                        dp(density, 1),
                        dpf(density, 14f)
                    )
                }
            }
            // The custom input row is shown only while custom mode is on.
            customRow.visibility = if (isCustom) View.VISIBLE else View.GONE
        }

        // Quick durations come in config order, followed by the custom entry. The casts give every
        // pair the same nullable type, so the two parts join into one list.
        val quickEntriesMin = ModuleConfig.QUICK_DURATIONS_MIN.map { min ->
            val label = strings.pickerQuickChip(min)
            min as Int? to label
        } + (null as Int? to strings.pickerCustomChip)
        for (idx in quickEntriesMin.indices) {
            val (minutes, label) = quickEntriesMin[idx]
            val chip = TextView(hostActivity).apply {
                text = label
                textSize = 13f
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                gravity = Gravity.CENTER
                minHeight = dp(density, 40)
                setPadding(dp(density, 8), dp(density, 8), dp(density, 8), dp(density, 8))
                setOnClickListener {
                    // The custom chip reseeds the input with the current selection. A quick chip
                    // above maxMinutes is ignored here even though it is also disabled. Every
                    // click ends with a full repaint of the chips.
                    if (minutes == null) {
                        isCustom = true
                        customInput.setText(String.format(Locale.US, "%d", selectedMinutes))
                        customInput.setSelection(customInput.text.length)
                    } else if (minutes <= maxMinutes) {
                        isCustom = false
                        selectedMinutes = minutes
                    }
                    refreshChips()
                }
            }
            chipEntries.add(minutes to chip)
            // Zero width with weight 1 makes the chips share the row equally. Each chip after the
            // first gets an 8 dp left gap.
            val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            if (idx > 0) lp.leftMargin = dp(density, 8)
            quickRow.addView(chip, lp)
        }
        root.addView(quickRow, LinearLayout.LayoutParams(-1, -2).apply {
            bottomMargin = dp(density, 12)
        })

        // A stepper reads the typed number, falling back to selectedMinutes when the field is
        // empty or not numeric, then adds its delta and clamps. With maxMinutes 45, pressing + on
        // 45 stays at 45. It updates both selectedMinutes and the field.
        fun makeStepper(label: String, delta: Int): TextView = TextView(hostActivity).apply {
            text = label
            textSize = 18f
            setTextColor(palette.title)
            gravity = Gravity.CENTER
            minWidth = dp(density, 40)
            minHeight = dp(density, 36)
            background = roundedRect(palette.stepperBg, Color.TRANSPARENT, 0, dpf(density, 10f))
            setOnClickListener {
                val current = customInput.text?.toString()?.trim()?.toIntOrNull() ?: selectedMinutes
                val newValue = (current + delta).coerceIn(1, maxMinutes)
                selectedMinutes = newValue
                customInput.setText(String.format(Locale.US, "%d", newValue))
                customInput.setSelection(customInput.text.length)
            }
        }
        customRow.addView(makeStepper("-", -1))
        customRow.addView(customInput, LinearLayout.LayoutParams(0, -2, 1f))
        val unit = TextView(hostActivity).apply {
            text = strings.pickerCustomUnit
            textSize = 13f
            setTextColor(palette.quote)
            setPadding(0, 0, dp(density, 10), 0)
        }
        customRow.addView(unit)
        customRow.addView(makeStepper("+", 1))

        root.addView(customRow, LinearLayout.LayoutParams(-1, -2).apply {
            bottomMargin = dp(density, 18)
        })

        // Runs once, after all chips exist, so that their initial colors and the custom row's
        // visibility match the starting state.
        refreshChips()
        val actionRow = LinearLayout(hostActivity).apply {
            this.orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
        }
        val cancelText = TextView(hostActivity).apply {
            text = strings.pickerCancel
            textSize = 14f
            setTextColor(palette.quote)
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            setPadding(dp(density, 16), dp(density, 10), dp(density, 16), dp(density, 10))
            setOnClickListener { dialog.dismiss() }
        }
        val startText = TextView(hostActivity).apply {
            text = strings.pickerStart
            textSize = 14f
            setTextColor(palette.primaryBtnText)
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            background = roundedRect(palette.primaryBtnBg, Color.TRANSPARENT, 0, dpf(density, 20f))
            setPadding(dp(density, 20), dp(density, 10), dp(density, 20), dp(density, 10))
            // Custom mode takes the typed value, falling back to selectedMinutes, and both modes
            // clamp again. Typed 0 becomes 1, and typed 999 with maxMinutes 45 becomes 45. The
            // dialog is dismissed before the callback runs.
            setOnClickListener {
                val minutes = if (isCustom) {
                    val typed = customInput.text?.toString()?.trim()?.toIntOrNull() ?: selectedMinutes
                    typed.coerceIn(1, maxMinutes)
                } else {
                    selectedMinutes.coerceIn(1, maxMinutes)
                }
                dialog.dismiss()
                onStartBrowseRequested(minutes, hostActivity)
            }
        }
        actionRow.addView(cancelText, wrapLp(rightMargin = dp(density, 8)))
        actionRow.addView(startText)
        root.addView(actionRow, LinearLayout.LayoutParams(-1, -2))

        dialog.setContentView(root)
        // A transparent window background lets the rounded root drawable define the visible shape.
        // The width is 88 percent of the screen, so 1080 px gives 950 px.
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(if (palette.isDark) 0.68f else 0.45f)
            val screenW = hostActivity.resources.displayMetrics.widthPixels
            setLayout((screenW * 0.88f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // A failure to show is logged and not rethrown.
        try {
            dialog.show()
        } catch (t: Throwable) {
            XLog.e("显示放风选择弹窗失败", t)
        }
    }

    // Asks whether to end the running session now. Only the lock button calls
    // onEndBrowseEarlyRequested, and it dismisses the dialog first. Nothing is shown for a
    // destroyed or finishing activity. The palette is resolved as for the home feed, so the
    // reels-only dark rule does not apply.
    private fun showEarlyEndDialog(activity: Activity) {
        if (activity.isDestroyed || activity.isFinishing) return
        val config = HostBridgeClient.config
        val strings = HostBridgeClient.resolveStrings(config.language)
        val palette = resolvePalette(activity, config, FeedSurface.HOME_FEED)
        val density = activity.resources.displayMetrics.density

        fun dp(density: Float, value: Int): Int = (value * density).toInt()
        fun dpf(density: Float, value: Float): Float = value * density

        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val root = LinearLayout(activity).apply {
            this.orientation = LinearLayout.VERTICAL
            background = roundedRect(palette.dialogBg, palette.dialogStroke, dp(density, 1), dpf(density, 24f))
            setPadding(dp(density, 22), dp(density, 20), dp(density, 22), dp(density, 16))
            syncForceDarkPolicy(this, palette.isDark)
        }
        val title = TextView(activity).apply {
            text = strings.earlyEndDialogTitle
            textSize = 18f
            setTextColor(palette.title)
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        }
        root.addView(title, wrapLp(bottomMargin = dp(density, 8)))
        // The body mentions the cooldown that ending triggers only when cooldown minutes are
        // positive.
        val cooldownFmt = strings.formatDuration(config.cooldownMinutes)
        val body = TextView(activity).apply {
            text = if (config.cooldownMinutes > 0) {
                strings.earlyEndDialogBodyWithCooldown(cooldownFmt)
            } else {
                strings.earlyEndDialogBodyNoCooldown
            }
            textSize = 13f
            setTextColor(palette.quote)
        }
        root.addView(body, wrapLp(bottomMargin = dp(density, 18)))
        val actionRow = LinearLayout(activity).apply {
            this.orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
        }
        val keep = TextView(activity).apply {
            text = strings.earlyEndKeepBrowsing
            textSize = 14f
            setTextColor(palette.quote)
            setPadding(dp(density, 16), dp(density, 10), dp(density, 16), dp(density, 10))
            setOnClickListener { dialog.dismiss() }
        }
        val lockNow = TextView(activity).apply {
            text = strings.earlyEndLockNow
            textSize = 14f
            setTextColor(palette.primaryBtnText)
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            background = roundedRect(palette.primaryBtnBg, Color.TRANSPARENT, 0, dpf(density, 20f))
            setPadding(dp(density, 18), dp(density, 10), dp(density, 18), dp(density, 10))
            setOnClickListener {
                dialog.dismiss()
                onEndBrowseEarlyRequested(activity)
            }
        }
        actionRow.addView(keep, wrapLp(rightMargin = dp(density, 8)))
        actionRow.addView(lockNow)
        root.addView(actionRow, LinearLayout.LayoutParams(-1, -2))
        dialog.setContentView(root)
        // The window is transparent so the rounded root shows through, and it is sized to 82
        // percent of the screen width.
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(if (palette.isDark) 0.65f else 0.45f)
            val screenW = activity.resources.displayMetrics.widthPixels
            setLayout((screenW * 0.82f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Errors from show are swallowed here without logging.
        try {
            dialog.show()
        } catch (_: Throwable) {
        }
    }

    // Ensures the feed root shows an up-to-date overlay for a block decision. Returns false when
    // the existing overlay was kept and only refreshed, and true when a new one was built and
    // attached. The overlay lives in the host from resolveOverlayHost, but the bookkeeping tags
    // stay on root, so later calls with the same root find it even when the host is an inner
    // child.
    fun ensureOverlay(
        root: ViewGroup,
        surface: FeedSurface,
        config: ModuleConfig,
        decision: GateDecision.Block
    ): Boolean {
        val host = resolveOverlayHost(root)
        val existing = root.getTag(TAG_OVERLAY) as? View
        val existingVersion = root.getTag(TAG_OVERLAY_VERSION) as? Long
        val palette = resolvePalette(host.context, config, surface)
        val existingHolder = existing?.getTag(TAG_HOLDER) as? OverlayHolder
        // Reuse requires the same host parent, config version and surface, an intact holder and
        // unchanged darkness. Elevation, surface title and hint visibility are set only at build
        // time, so any mismatch falls through to a full rebuild.
        if (
            existing != null &&
            existing.parent === host &&
            existingVersion == config.configVersion &&
            existingHolder != null &&
            existingHolder.isDark == palette.isDark &&
            existingHolder.surface == surface
        ) {
            if (existing.visibility != View.VISIBLE) {
                existing.visibility = View.VISIBLE
            }
            maintainOverlayZOrder(host, root, existing, surface)
            applySafeInsets(existing, root, host, surface, existingHolder.density)
            refreshOverlayBindings(existing, surface, config, decision, palette)
            ensureOverlayTickerRunning(existing)
            return false
        }
        // The old overlay's ticker is stopped before removal so its loop does not stay active for
        // a detached view. Removal errors are ignored.
        existing?.let {
            stopOverlayTicker(it)
            try {
                (it.parent as? ViewGroup)?.removeView(it)
            } catch (_: Throwable) {
            }
        }
        val context = host.context
        val density = context.resources.displayMetrics.density

        fun dp(density: Float, value: Int): Int = (value * density).toInt()
        fun dpf(density: Float, value: Float): Float = value * density

        val strings = HostBridgeClient.resolveStrings(config.language)
        // Clickable and focusable, so touches on the overlay are consumed instead of reaching the
        // feed beneath. On reels it gets an 8 dp elevation.
        val overlay = FrameLayout(context).apply {
            tag = HookAnchors.OVERLAY_TAG
            setBackgroundColor(palette.bg)
            isClickable = true
            isFocusable = true
            elevation = if (surface == FeedSurface.REELS_TAB) dpf(density, 8f) else 0f
            syncForceDarkPolicy(this, palette.isDark)
        }

        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dp(density, 28), dp(density, 24), dp(density, 28), dp(density, 24))
        }

        val badge = TextView(context).apply {
            textSize = 12f
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            gravity = Gravity.CENTER
            setPadding(dp(density, 12), dp(density, 5), dp(density, 12), dp(density, 5))
        }
        content.addView(badge, wrapLp(bottomMargin = dp(density, 18)))

        val title = TextView(context).apply {
            text = strings.overlayTitleFor(surface)
            textSize = 21f
            setTextColor(palette.title)
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            gravity = Gravity.CENTER
        }
        content.addView(title, wrapLp(bottomMargin = dp(density, 10)))

        val quote = TextView(context).apply {
            text = strings.resolveQuote(config.customQuote)
            textSize = 14f
            setTextColor(palette.quote)
            gravity = Gravity.CENTER
            setLineSpacing(dpf(density, 4f), 1f)
            visibility = if (config.showHint) View.VISIBLE else View.GONE
        }
        content.addView(quote, wrapLp(bottomMargin = dp(density, 16)))
        val stats = TextView(context).apply {
            textSize = 12f
            setTextColor(palette.statsText)
            gravity = Gravity.CENTER
            setPadding(dp(density, 12), dp(density, 6), dp(density, 12), dp(density, 6))
            background = roundedRect(palette.statsBg, Color.TRANSPARENT, 0, dpf(density, 12f))
        }
        content.addView(stats, wrapLp(bottomMargin = dp(density, 24)))
        val actionButton = TextView(context).apply {
            textSize = 15f
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            gravity = Gravity.CENTER
            minHeight = dp(density, 48)
            minWidth = dp(density, 188)
            setPadding(dp(density, 26), dp(density, 12), dp(density, 26), dp(density, 12))
            isClickable = true
            isFocusable = true
        }
        content.addView(actionButton, wrapLp(bottomMargin = dp(density, 10)))

        val actionCaption = TextView(context).apply {
            textSize = 12f
            setTextColor(palette.caption)
            gravity = Gravity.CENTER
        }
        content.addView(actionCaption, wrapLp(bottomMargin = dp(density, 24)))

        val footer = TextView(context).apply {
            text = strings.overlayFooterHint
            textSize = 12f
            setTextColor(palette.footer)
            gravity = Gravity.CENTER
            visibility = if (config.showHint) View.VISIBLE else View.GONE
        }
        content.addView(footer, wrapLp())

        // The holder keeps references to the child views plus the render caches. Tagging it on the
        // overlay lets refreshOverlayBindings and the ticker reach everything from the overlay
        // alone.
        val holder = OverlayHolder(
            surface = surface,
            badgeView = badge,
            titleView = title,
            quoteView = quote,
            statsView = stats,
            actionButton = actionButton,
            actionCaption = actionCaption,
            footerView = footer,
            density = density,
            isDark = palette.isDark
        )
        overlay.setTag(TAG_HOLDER, holder)
        // The listener captures the surface this overlay was built for.
        actionButton.setOnClickListener { view -> onActionPillClicked(view, surface) }
        overlay.addView(
            content,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        // Z-order and insets are applied now and again after the next layout pass via post. Before
        // the overlay's first layout, the host's size and screen position can still be zero.
        host.addView(overlay, buildOverlayLayoutParams(host))
        maintainOverlayZOrder(host, root, overlay, surface)
        applySafeInsets(overlay, root, host, surface, density)
        overlay.post {
            maintainOverlayZOrder(host, root, overlay, surface)
            applySafeInsets(overlay, root, host, surface, density)
        }
        // These root tags let the next call detect reuse and let removeOverlay find the overlay.
        // The stored version is the one compared in the reuse check.
        root.setTag(TAG_OVERLAY, overlay)
        root.setTag(TAG_OVERLAY_VERSION, config.configVersion)
        // Badge, stats and action texts are left empty during construction. This first refresh
        // fills them, and then the per-second ticker starts.
        refreshOverlayBindings(overlay, surface, config, decision, palette)
        ensureOverlayTickerRunning(overlay)
        return true
    }

    // Stops the ticker, detaches the overlay from whatever parent holds it, and clears both root
    // tags. It does nothing when root has no overlay, and any error is swallowed.
    fun removeOverlay(root: ViewGroup) {
        try {
            val overlay = root.getTag(TAG_OVERLAY) as? View ?: return
            stopOverlayTicker(overlay)
            (overlay.parent as? ViewGroup)?.removeView(overlay)
            root.setTag(TAG_OVERLAY, null)
            root.setTag(TAG_OVERLAY_VERSION, null)
        } catch (_: Throwable) {
        }
    }

    // Shows the session countdown at the top right of the activity's decor view. Repeated calls
    // only restyle the existing pill; it is created on first use or when the stored one has
    // another parent. Its colors are fixed and do not follow the palette.
    fun showOrUpdateFloatingPill(activity: Activity?, remainingMs: Long, nearFinish: Boolean) {
        if (activity == null) return
        if (activity.isDestroyed || activity.isFinishing) return
        val decorView = try {
            activity.window?.decorView
        } catch (_: Throwable) {
            null
        }
        val root = (decorView as? ViewGroup) ?: return
        try {
            val density = activity.resources.displayMetrics.density
            val strings = HostBridgeClient.resolveStrings(HostBridgeClient.config.language)
            var pill = floatingPill
            // A pill attached elsewhere is detached first so only one exists. The new pill's click
            // handler captures this activity for the early-end dialog.
            if (pill == null || pill.parent !== root) {
                (pill?.parent as? ViewGroup)?.removeView(pill)
                pill = TextView(activity).apply {
                    textSize = 12f
                    typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                    gravity = Gravity.CENTER
                    val padH = (11 * density).toInt()
                    val padV = (5 * density).toInt()
                    setPadding(padH, padV, padH, padV)
                    isClickable = true
                    isFocusable = true
                    syncForceDarkPolicy(this, true)
                    setOnClickListener { showEarlyEndDialog(activity) }
                }
                // The pill sits 60 dp below the status bar, whose height falls back to 34 dp if
                // the system dimension is missing. With density 3 and a 72 px status bar, the top
                // margin is 72 + 180 = 252 px.
                val statusH = getStatusBarHeight(activity, (34 * density).toInt())
                val lp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP or Gravity.END
                ).apply {
                    topMargin = statusH + (60 * density).toInt()
                    rightMargin = (12 * density).toInt()
                }
                root.addView(pill, lp)
                floatingPill = pill
            }
            if (nearFinish) {
                // Seconds round up and never drop below 1: 0 ms and 1 ms both give 1, and 2001 ms
                // gives 3.
                val secondsLeft = ((remainingMs + 999L) / 1000L).toInt().coerceAtLeast(1)
                pill.text = strings.pillFinalCountdown(secondsLeft)
                pill.setTextColor(Color.parseColor("#FFF0F5"))
                pill.background = roundedRect(
                    Color.parseColor("#E0B02A5E"),
                    Color.parseColor("#88F4A1BE"),
                    (1 * density).toInt(),
                    16f * density
                )
            } else if (remainingMs <= ModuleConfig.LAST_MINUTE_PILL_SECONDS * 1000L) {
                // Inside the last minute, unless nearFinish is set, whole seconds are shown with
                // the same rounding. Above 60000 ms the formatted countdown is used.
                val seconds = ((remainingMs + 999L) / 1000L).toInt().coerceAtLeast(1)
                pill.text = strings.pillLastMinute(seconds)
                pill.setTextColor(Color.parseColor("#F1F5F9"))
                pill.background = roundedRect(
                    Color.parseColor("#CC14181F"),
                    Color.parseColor("#38FFFFFF"),
                    (1 * density).toInt(),
                    16f * density
                )
            } else {
                pill.text = strings.pillBrowsing(TimeFormatter.formatCountdown(remainingMs))
                pill.setTextColor(Color.parseColor("#F1F5F9"))
                pill.background = roundedRect(
                    Color.parseColor("#CC14181F"),
                    Color.parseColor("#38FFFFFF"),
                    (1 * density).toInt(),
                    16f * density
                )
            }
            // Keeps the pill above views added to the decor view since the previous update.
            pill.bringToFront()
        } catch (_: Throwable) {
        }
    }

    // Detaches the pill if it is attached and always clears the reference, so the next update
    // creates a fresh pill.
    fun removeFloatingPill() {
        try {
            floatingPill?.let { (it.parent as? ViewGroup)?.removeView(it) }
        } catch (_: Throwable) {
        }
        floatingPill = null
    }

    // Only a root whose lowercased class name mentions swiperefresh or refreshlayout is searched.
    // The first child ViewGroup whose class names a common layout is returned; otherwise root is.
    // Example: children [a circle progress view, a FrameLayout] return the FrameLayout.
    fun resolveOverlayHost(root: ViewGroup): ViewGroup {
        val hasRefreshWrapper = root.javaClass.name.lowercase(Locale.ROOT).let {
            it.contains("swiperefresh") || it.contains("refreshlayout")
        }
        if (hasRefreshWrapper) {
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i) as? ViewGroup ?: continue
                val cls = child.javaClass.name.lowercase(Locale.ROOT)
                val likeRefreshChild =
                    cls.contains("circle") ||
                        cls.contains("header") ||
                        cls.contains("footer") ||
                        cls.contains("loading") ||
                        cls.contains("spinner") ||
                        cls.contains("recyclerview")
                // Exclusions are checked before the layout names, so a class name that contains
                // both header and linearlayout is skipped.
                if (likeRefreshChild) continue
                if (
                    cls.contains("framelayout") ||
                    cls.contains("constraintlayout") ||
                    cls.contains("relativelayout") ||
                    cls.contains("coordinatorlayout") ||
                    cls.contains("linearlayout")
                ) {
                    return child
                }
            }
        }
        return root
    }

    // Sets each named constraint field to 0, the ConstraintLayout parent id, pinning all four
    // edges to the parent. Fields missing on the params class throw and are skipped, so other
    // params types are left unchanged.
    private fun applyParentConstraints(params: ViewGroup.LayoutParams) {
        for (field in listOf("leftToLeft", "rightToRight", "startToStart", "endToEnd", "topToTop", "bottomToBottom")) {
            try {
                XposedHelpers.setIntField(params, field, 0)
            } catch (_: Throwable) {
            }
        }
    }

    // Recomputes the overlay's top and bottom margins from the current on-screen positions.
    // Errors, or params that are not margin params, leave the layout untouched.
    private fun applySafeInsets(
        overlay: View,
        root: ViewGroup,
        host: ViewGroup,
        surface: FeedSurface,
        density: Float
    ) {
        try {
            val params = overlay.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            val location = IntArray(2)
            host.getLocationOnScreen(location)
            val hostTop = location[1]
            val hostBottom = host.height + hostTop
            val topMargin = computeSafeTopMargin(root, host, surface, hostTop, density)
            // The bottom margin is the part of the host below the nav bar's top edge, clamped to
            // 0..112 dp. With density 3, a host top of 200 and height of 2000 against a nav top of
            // 2050 give 2200 - 2050 = 150 px. With no nav position, or before the host has a
            // height, 56 dp is used.
            val maxBottom = (112 * density).toInt()
            val navTop = getBottomNavTopOnScreen()
            // Keep the overlay clear of the bottom navigation bar.
            val bottomMargin = if (navTop != null && host.height > 0) {
                (hostBottom - navTop).coerceIn(0, maxBottom)
            } else {
                (56 * density).toInt()
            }
            // Params are reassigned only when a margin changed, so unchanged geometry requests no
            // new layout.
            if (params.topMargin != topMargin || params.bottomMargin != bottomMargin) {
                params.topMargin = topMargin
                params.bottomMargin = bottomMargin
                overlay.layoutParams = params
            }
        } catch (_: Throwable) {
        }
    }

    // Returns full-size params of the type the host expects. For a host whose class mentions
    // constraintlayout, it first calls the host's own generateDefaultLayoutParams reflectively,
    // then falls back to building ConstraintLayout.LayoutParams. Both paths pin all edges to the
    // parent.
    private fun buildOverlayLayoutParams(host: ViewGroup): ViewGroup.LayoutParams {
        val cls = host.javaClass.name.lowercase(Locale.ROOT)
        if (cls.contains("constraintlayout")) {
            try {
                val params = XposedHelpers.callMethod(host, "generateDefaultLayoutParams") as? ViewGroup.LayoutParams
                if (params != null) {
                    params.width = -1
                    params.height = -1
                    applyParentConstraints(params)
                    return params
                }
            } catch (_: Throwable) {
            }
            try {
                // The class is looked up through the host's class loader, which resolves the same
                // class the host itself uses.
                val lpClass = XposedHelpers.findClassIfExists(
                    "androidx.constraintlayout.widget.ConstraintLayout\$LayoutParams",
                    host.javaClass.classLoader
                )
                if (lpClass != null) {
                    val params = XposedHelpers.newInstance(lpClass, -1, -1) as ViewGroup.LayoutParams
                    applyParentConstraints(params)
                    return params
                }
            } catch (_: Throwable) {
            }
        }
        // Vertical LinearLayouts get height 0 with weight 1, so the overlay takes the space left
        // after siblings. Horizontal ones get full height with weight 1.
        if (host is LinearLayout) {
            return LinearLayout.LayoutParams(-1, if (host.orientation == LinearLayout.VERTICAL) 0 else -1, 1f)
        }
        if (host is FrameLayout) {
            return FrameLayout.LayoutParams(-1, -1)
        }
        return ViewGroup.MarginLayoutParams(-1, -1)
    }

    // Top margin that keeps the overlay below the protected top bar of the feed.
    private fun computeSafeTopMargin(
        root: ViewGroup,
        host: ViewGroup,
        surface: FeedSurface,
        hostTop: Int,
        density: Float
    ): Int {
        // Reels overlays always start at the host top.
        if (surface == FeedSurface.REELS_TAB) return 0
        val topBar = findTopProtectedBar(root, surface)
        // A bar inside a vertical LinearLayout host already takes its own slot above the overlay,
        // so no margin is added. isDirectChildOf checks every ancestor, so this holds for a bar at
        // any depth inside host.
        if (host is LinearLayout && host.orientation == LinearLayout.VERTICAL && topBar != null &&
            isDirectChildOf(topBar, host)
        ) {
            return 0
        }
        // The margin is the part of the bar below the host top, capped at 180 dp. Example: a bar
        // at screen y 150 with height 250 over a host at 200 gives 400 - 200 = 200 px. A visible
        // bar that ends at or above the host top gives 0.
        val maxTop = (180 * density).toInt()
        if (topBar != null && topBar.visibility == View.VISIBLE && topBar.height > 0) {
            val location = IntArray(2)
            topBar.getLocationOnScreen(location)
            val barBottom = topBar.height + location[1]
            val overlap = barBottom - hostTop
            if (overlap > 0) {
                return overlap.coerceAtMost(maxTop)
            }
            if (barBottom <= (4 * density).toInt() + hostTop) {
                return 0
            }
        }
        // Explore without a measurable bar falls back to 58 dp, capped at 180 dp. The status bar
        // height is added when the host starts within 16 dp of the screen top: density 3 with a 72
        // px status bar gives 72 + 174 = 246 px.
        if (surface == FeedSurface.EXPLORE_FEED) {
            val statusBar = if (hostTop <= (16 * density).toInt()) {
                getStatusBarHeight(host.context, (34 * density).toInt())
            } else 0
            return (statusBar + (58 * density).toInt()).coerceAtMost(maxTop)
        }
        return 0
    }

    // Reads the host theme in two steps: first a boolean dark-mode attribute, then the primary
    // background color attribute, taken inline or through a color resource. The color counts only
    // with alpha above 128; a gray of (30, 30, 30) weighs about 0.12 and is dark. Returns null
    // when neither attribute resolves, so resolvePalette tries other sources.
    private fun detectInstagramDarkTheme(context: Context): Boolean? {
        val packageName = context.packageName
        try {
            val id = context.resources.getIdentifier("igds_dark_mode", "attr", packageName)
            if (id != 0) {
                val value = TypedValue()
                if (context.theme.resolveAttribute(id, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
                    return value.data != 0
                }
            }
        } catch (_: Throwable) {
        }
        try {
            val id = context.resources.getIdentifier("igds_color_primary_background", "attr", packageName)
            if (id != 0) {
                val value = TypedValue()
                if (context.theme.resolveAttribute(id, value, true)) {
                    val color: Int? = if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                        value.data
                    } else if (value.resourceId != 0) {
                        context.getColor(value.resourceId)
                    } else {
                        null
                    }
                    if (color != null && Color.alpha(color) > 128) {
                        // Perceived luminance below 0.35 counts as a dark background.
                        return (Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114) / 255.0 < 0.35
                    }
                }
            }
        } catch (_: Throwable) {
        }
        return null
    }

    // Starts the once-a-second refresh loop for an overlay, or does nothing if it already runs.
    // The Runnable is created once and kept in the holder so that stop and restart refer to the
    // same object. Calling removeCallbacks before posting leaves at most one copy queued.
    private fun ensureOverlayTickerRunning(overlay: View) {
        val holder = overlay.getTag(TAG_HOLDER) as? OverlayHolder ?: return
        if (holder.tickerRunning) return
        val ticker = holder.ticker ?: object : Runnable {
            override fun run() {
                if (!holder.tickerRunning) return
                try {
                    val decision = evaluateCurrentGate() as? GateDecision.Block
                    if (decision != null) {
                        val config = HostBridgeClient.config
                        refreshOverlayBindings(
                            overlay,
                            holder.surface,
                            config,
                            decision,
                            resolvePalette(overlay.context, config, holder.surface)
                        )
                    }
                } catch (_: Throwable) {
                }
                // Each run reposts only while tickerRunning holds. So stopOverlayTicker ends the
                // loop even when a run was already queued or executing, and block-free decisions
                // simply skip the repaint.
                if (holder.tickerRunning) {
                    overlay.postDelayed(this, 1000L)
                }
            }
        }.also { holder.ticker = it }
        holder.tickerRunning = true
        overlay.removeCallbacks(ticker)
        overlay.postDelayed(ticker, 1000L)
    }

    // Unwraps ContextWrapper layers up to 12 deep, looking for an Activity. Returns null for a
    // non-wrapper context, a null base context, or a deeper chain.
    private fun findActivity(context: Context): Activity? {
        var current = context
        for (i in 0 until 12) {
            if (current is Activity) return current
            val wrapper = current as? ContextWrapper ?: break
            current = wrapper.baseContext ?: break
        }
        return null
    }

    // Reads the platform status_bar_height dimension in pixels, or returns the caller's fallback
    // when it is missing or the lookup fails.
    private fun getStatusBarHeight(context: Context, fallback: Int): Int {
        try {
            val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (id > 0) {
                return context.resources.getDimensionPixelSize(id)
            }
        } catch (_: Throwable) {
        }
        return fallback
    }

    // Checks at most 12 ancestors, so a deeper nesting reports false.
    private fun isDescendantOf(view: View, group: ViewGroup): Boolean {
        var parent = view.parent
        var depth = 0
        while (parent is View && depth < 12) {
            if (parent === group) return true
            parent = parent.parent
            depth++
        }
        return false
    }

    // Walks up from view and returns true as soon as view or any ancestor has group as its parent,
    // with no depth limit. Returns false when the chain ends without meeting group.
    private fun isDirectChildOf(view: View, group: ViewGroup): Boolean {
        var current: View? = view
        while (current != null) {
            if (current.parent === group) return true
            current = current.parent as? View
        }
        return false
    }

    // Keeps the overlay on top of the host's children, with the protected top bar above it.
    private fun maintainOverlayZOrder(host: ViewGroup, root: ViewGroup, overlay: View, surface: FeedSurface) {
        try {
            val childCount = host.childCount
            if (childCount <= 0) return
            var topBar: View? = null
            // Only the home and explore feeds protect a top bar. The bar found is reset from any
            // scroll offset first. The view kept above the overlay is the bar's ancestor that is a
            // direct child of host.
            if (surface == FeedSurface.EXPLORE_FEED || surface == FeedSurface.HOME_FEED) {
                val found = findTopProtectedBar(root, surface)
                if (found != null && found !== overlay) {
                    restoreScrolledTopBarChainIfNeeded(found, host)
                    if (isDescendantOf(found, host)) {
                        var candidate: View = found
                        while (candidate.parent is View && candidate.parent !== host) {
                            candidate = candidate.parent as View
                        }
                        if (candidate.parent === host && candidate !== overlay) {
                            restoreScrolledTopBarIfNeeded(candidate)
                            topBar = candidate
                        }
                    }
                }
            }
            // LinearLayout hosts are left in order: bringToFront moves a child to the end of the
            // child list, which in a LinearLayout also moves it on screen.
            if (host is LinearLayout) return
            if (topBar != null) {
                // Reorders only when the last two children are not already the overlay followed by
                // the bar, so a settled hierarchy is not touched. Bringing the overlay forward
                // first and the bar second leaves the bar last and drawn on top.
                if (childCount < 2 || host.getChildAt(childCount - 1) !== topBar ||
                    host.getChildAt(childCount - 2) !== overlay
                ) {
                    overlay.bringToFront()
                    topBar.bringToFront()
                }
            } else if (host.getChildAt(childCount - 1) !== overlay) {
                overlay.bringToFront()
            }
        } catch (_: Throwable) {
        }
    }

    // Chooses the palette in a fixed order. It is dark when adaptive theming is off, and dark on
    // reels unless the tab bar reports opaque light. After that come the host theme attributes,
    // then the activity's window background, and finally the system night mode flag.
    internal fun resolvePalette(context: Context, config: ModuleConfig, surface: FeedSurface): OverlayPalette {
        if (!config.adaptiveOverlayTheme) return darkPalette
        if (surface == FeedSurface.REELS_TAB && isTabBarOpaqueLight() != true) return darkPalette
        val themeDark = detectInstagramDarkTheme(context)
        if (themeDark != null) {
            return if (themeDark) darkPalette else lightPalette
        }
        // The window background counts only when it is a ColorDrawable with alpha above 128,
        // judged by the same weighted brightness test as the theme color. Otherwise the night mode
        // flag decides.
        var decorDark: Boolean? = null
        try {
            val background = findActivity(context)?.window?.decorView?.background
            val drawable = background as? ColorDrawable
            if (drawable != null && Color.alpha(drawable.color) > 128) {
                val color = drawable.color
                decorDark = (Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114) / 255.0 < 0.35
            }
        } catch (_: Throwable) {
        }
        val systemDark = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        return if (decorDark ?: systemDark) darkPalette else lightPalette
    }

    // Resets the bar, then up to three ancestors below host for as long as each has an id whose
    // entry name contains action_bar. An ancestor without an id, or with another name, stops the
    // walk.
    private fun restoreScrolledTopBarChainIfNeeded(view: View, host: ViewGroup) {
        restoreScrolledTopBarIfNeeded(view)
        var current = view.parent as? View
        var i = 0
        while (current != null && current !== host && i < 3) {
            val name = try {
                if (current.id != View.NO_ID) {
                    current.resources.getResourceEntryName(current.id).lowercase(Locale.ROOT)
                } else ""
            } catch (_: Throwable) {
                ""
            }
            if (!name.contains("action_bar") && !name.contains("explore_action_bar")) break
            restoreScrolledTopBarIfNeeded(current)
            current = current.parent as? View
            i++
        }
    }

    // Undoes a scroll-away effect by zeroing translationY and restoring full opacity. Alpha at or
    // above 0.99 is left as it is, and each property is written only when it differs.
    private fun restoreScrolledTopBarIfNeeded(view: View) {
        if (view.translationY != 0f) {
            view.translationY = 0f
        }
        if (view.alpha < 0.99f) {
            view.alpha = 1f
        }
    }

    // A stroke is added only with a positive width and a non-zero color, so Color.TRANSPARENT,
    // which is 0, or a width of 0 gives a borderless fill. The radius is in pixels; callers scale
    // it by density, except for the 999 badge radius.
    private fun roundedRect(color: Int, strokeColor: Int, strokeWidth: Int, radius: Float): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = radius
        drawable.setColor(color)
        if (strokeWidth > 0 && strokeColor != 0) {
            drawable.setStroke(strokeWidth, strokeColor)
        }
        return drawable
    }

    // Clearing tickerRunning first makes a running or queued tick exit without reposting, and
    // removeCallbacks drops the queued one.
    private fun stopOverlayTicker(overlay: View) {
        val holder = overlay.getTag(TAG_HOLDER) as? OverlayHolder ?: return
        holder.tickerRunning = false
        val ticker = holder.ticker
        if (ticker != null) {
            try {
                overlay.removeCallbacks(ticker)
            } catch (_: Throwable) {
            }
        }
    }

    // On API 29 and later, turns off the system's automatic dark conversion for the view, so
    // palette colors are drawn exactly as given.
    private fun syncForceDarkPolicy(view: View, dark: Boolean) {
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                view.isForceDarkAllowed = false
            } catch (_: Throwable) {
            }
        }
    }

    // Short toast; errors such as a context that cannot show one are swallowed.
    private fun toast(context: Context, text: String) {
        try {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        } catch (_: Throwable) {
        }
    }

    // Wrap-content LinearLayout params with optional margins that default to zero.
    private fun wrapLp(topMargin: Int = 0, bottomMargin: Int = 0, rightMargin: Int = 0): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(-2, -2)
        params.topMargin = topMargin
        params.bottomMargin = bottomMargin
        params.rightMargin = rightMargin
        return params
    }

    // Integer keys for View.setTag(int, Object). TAG_HOLDER is used on the overlay; TAG_OVERLAY
    // and TAG_OVERLAY_VERSION are used on the feed root. HookAnchors.OVERLAY_TAG is set as the
    // overlay's plain tag.
    companion object {
        private const val TAG_HOLDER = 1592654542
        private const val TAG_OVERLAY = HookAnchors.KEY_OVERLAY_REF
        private const val TAG_OVERLAY_VERSION = HookAnchors.KEY_OVERLAY_VERSION

        // Joins up to two parts with a spaced bar: the intercept count when positive, then either
        // used-of-max minutes with the daily limit on, or used minutes when positive. Example: 3
        // intercepts, limit off and 0 used give only the intercept part. Returns null when both parts
        // are absent, which hides the stats row.
        internal fun buildStatsCaption(config: ModuleConfig, decision: GateDecision.Block, strings: AppStrings): String? {
            val parts = ArrayList<String>()
            if (decision.interceptedToday > 0) {
                parts.add(strings.overlayStatIntercepted(decision.interceptedToday))
            }
            if (config.dailyLimitEnabled) {
                parts.add(strings.overlayStatBrowsedOf(decision.dailyUsedMinutes, decision.dailyMaxMinutes))
            } else if (decision.dailyUsedMinutes > 0) {
                parts.add(strings.overlayStatBrowsed(decision.dailyUsedMinutes))
            }
            return if (parts.isEmpty()) null else parts.joinToString("  |  ")
        }
    }

    // Per-overlay state: the child views made at build time, plus the surface and darkness the
    // overlay was built for. It also holds the caches that let refreshOverlayBindings skip
    // unchanged work, starting null so the first refresh paints everything. The ticker Runnable
    // and its running flag complete it.
    data class OverlayHolder(
        val surface: FeedSurface,
        val badgeView: TextView,
        val titleView: TextView,
        val quoteView: TextView,
        val statsView: TextView,
        val actionButton: TextView,
        val actionCaption: TextView,
        val footerView: TextView,
        val density: Float,
        var isDark: Boolean,
        var lastStateSig: String? = null,
        var lastBadgeReason: BlockReason? = null,
        var lastIsEnglish: Boolean? = null,
        var ticker: Runnable? = null,
        var tickerRunning: Boolean = false
    )

    // Every color used by the overlay, the picker and the early-end dialog, as ARGB ints. isDark
    // is the only field compared when deciding whether to rebuild or repaint.
    data class OverlayPalette(
        val isDark: Boolean,
        val bg: Int,
        val title: Int,
        val quote: Int,
        val statsBg: Int,
        val statsText: Int,
        val caption: Int,
        val footer: Int,
        val focusBadgeBg: Int,
        val focusBadgeText: Int,
        val focusBadgeStroke: Int,
        val hardcoreBadgeBg: Int,
        val hardcoreBadgeText: Int,
        val hardcoreBadgeStroke: Int,
        val cooldownBadgeBg: Int,
        val cooldownBadgeText: Int,
        val cooldownBadgeStroke: Int,
        val curfewBadgeBg: Int,
        val curfewBadgeText: Int,
        val curfewBadgeStroke: Int,
        val quotaBadgeBg: Int,
        val quotaBadgeText: Int,
        val quotaBadgeStroke: Int,
        val primaryBtnBg: Int,
        val primaryBtnText: Int,
        val mutedBtnBg: Int,
        val mutedBtnText: Int,
        val mutedBtnStroke: Int,
        val curfewBtnBg: Int,
        val curfewBtnText: Int,
        val curfewBtnStroke: Int,
        val quotaBtnBg: Int,
        val quotaBtnText: Int,
        val quotaBtnStroke: Int,
        val dialogBg: Int,
        val dialogStroke: Int,
        val chipBg: Int,
        val chipText: Int,
        val chipStroke: Int,
        val chipSelectedBg: Int,
        val chipSelectedText: Int,
        val chipSelectedStroke: Int,
        val inputBg: Int,
        val inputStroke: Int,
        val stepperBg: Int
    )
}
