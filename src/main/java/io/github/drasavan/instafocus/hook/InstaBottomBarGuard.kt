/*
 * Hides configured bottom-navigation tabs in the host's main activity by finding the tab bar
 * container in the decor view, classifying each child tab, and toggling its visibility,
 * clickability and enabled state. install runs once with the host class loader. It reflectively
 * finds the host's tab enum and a controller class, and hooks the controller's three-argument
 * change method to record the selected tab kind. syncForActivity caches the activity and bar in
 * weak references and attaches a layout listener that reapplies the configuration; syncTracked
 * reuses that cache and falls back to syncForActivity when it is stale. Selection lookups try the
 * controller first, then the bar's selected view, then the last observed kind, and hiding a
 * selected tab switches back to home.
 */
package io.github.drasavan.instafocus.hook

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.XposedHelpers
import io.github.drasavan.instafocus.XLog
import io.github.drasavan.instafocus.core.logic.BottomTabKind
import io.github.drasavan.instafocus.core.logic.InstaBottomBarMatcher
import io.github.drasavan.instafocus.core.logic.InstaFeedMatcher
import io.github.drasavan.instafocus.core.model.ModuleConfig
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/** View Tag：该 Tab 已被本类隐藏。*/
private const val TAG_HIDDEN_BY_GUARD = HookAnchors.KEY_HIDDEN_BY_MODULE

/** View Tag：底栏已挂接布局监听。*/
private const val TAG_LISTENER_ATTACHED = HookAnchors.KEY_BOTTOM_BAR_GUARDED

/** View Tag：上一次成功分类得到的 Tab 类型。*/
private const val TAG_CLASSIFIED_KIND = HookAnchors.KEY_TAB_KIND

/**
 * 将 [InstaBottomBarMatcher] 解析到的 TabBar 隐藏逻辑运行在真实布局树上。
 *
 * 策略：
 *  1. 在 decorView 里递归寻找 TabBar ViewGroup
 *  2. 每个子 Tab View 通过 resourceEntryName + contentDescription 分类
 *  3. 根据 [InstaBottomBarMatcher.shouldHideTab] 设为 GONE / 恢复 VISIBLE
 *  4. 当前选中的 Tab 被隐藏时自动切回首页
 *  5. 缓存 WeakReference，syncTracked 时直接复用
 */
class InstaBottomBarGuard {

  /** 选中 Tab 变化时回调。*/
  var onTabSelectionChanged: ((BottomTabKind) -> Unit)? = null

  /** 当前界面是否为 Reels（由外部注入）。*/
  var isCurrentlyOnReelsSurface: (() -> Boolean)? = null

  @Volatile
  private var cachedActivityRef: WeakReference<Activity>? = null

  /**
   * Set only by resolveTabBar once a container is found, and cleared when a different activity is
   * synced.
   */
  @Volatile
  private var cachedTabBarRef: WeakReference<ViewGroup>? = null

  /** 最近一次观测到的选中 Tab 类型。*/
  @Volatile
  private var lastObservedTabKind: BottomTabKind? = null

  /** IG 主 Tab 枚举 Class（按枚举名集合识别）。*/
  @Volatile
  private var igTabEnumClass: Class<*>? = null

  /**
   * The constant named FEED, matched case-insensitively; while it is null,
   * invokeControllerSwitchToHome returns false without calling anything.
   */
  @Volatile
  private var igTabFeedConst: Any? = null

  /**
   * resolveControllerInstance reads this field first and uses the getter below only when the field
   * step yields nothing.
   */
  @Volatile
  private var controllerFieldOnActivity: Field? = null

  @Volatile
  private var controllerGetterOnActivity: Method? = null

  /**
   * Null when no public no-arg method returning the tab enum exists; selection then comes from the
   * bar view or lastObservedTabKind.
   */
  @Volatile
  private var controllerGetCurrentTabMethod: Method? = null

  @Volatile
  private var controllerSetTabMethod: Method? = null

  /**
   * Without the activity class or a matching tab enum this returns early, leaving every controller
   * field null so all selection and switching go through the bar views.
   */
  fun install(classLoader: ClassLoader) {
    // 宿主主 Activity
    val hostActivityName = HookAnchors.MAIN_ACTIVITY_CLASS
    val clazz = XposedHelpers.findClassIfExists(hostActivityName, classLoader) ?: return

    // IG 主 Tab 枚举：遍历 Activity 字段/方法（按枚举名集合识别）
    try {
      val enumCls = discoverIgTabEnum(clazz) ?: return
      igTabEnumClass = enumCls
      igTabFeedConst = enumCls.enumConstants?.firstOrNull { (it as? Enum<*>)?.name.equals("FEED", true) }

      // MainTabController 动态识别
      val discovered = discoverMainTabController(clazz, enumCls)
      if (discovered != null) {
        controllerFieldOnActivity = discovered.fieldOnActivity
        controllerGetterOnActivity = discovered.getterOnActivity
        controllerGetCurrentTabMethod = discovered.getCurrentTabMethod
        controllerSetTabMethod = discovered.setTabMethod

        // The hook reads only the second argument of the matched (enum, enum, int) signature; if
        // its constant name classifies as, say, REELS, lastObservedTabKind becomes REELS and the
        // callback fires, while OTHER results are ignored and never overwrite the last known kind.
        XposedBridge.hookMethod(discovered.onTabChangedMethod, object : XC_MethodHook() {
          override fun afterHookedMethod(param: MethodHookParam) {
            try {
              val tabEnum = param.args?.getOrNull(1) as? Enum<*> ?: return
              val kind = InstaBottomBarMatcher.classifyTab(null, null, tabEnum.name)
              if (kind != BottomTabKind.OTHER) {
                lastObservedTabKind = kind
                onTabSelectionChanged?.invoke(kind)
              }
            } catch (_: Throwable) {
            }
          }
        })
        XLog.i(
            "已动态识别 MainTabController=${discovered.controllerClass.name} (IgTab=${enumCls.name}) 并挂接 onTabChanged"
        )
      } else {
        XLog.d("未匹配到 MainTabController 签名，将使用底栏选中态与 Fragment 生命周期兜底")
      }
    } catch (t: Throwable) {
      XLog.d("动态挂接 MainTabController 监听失败（将由底栏与 Fragment 兜底）: ${t.message}")
    }
  }

  /** 从当前 Tab View 提取可分类文本并返回 Tab 类型。*/
  private fun classifyTabView(view: View): BottomTabKind {
    // The view's own entry name and description are tried first, then each direct child in order
    // until one gives a non-OTHER kind; deeper descendants are not examined.
    val resName = entryNameOf(view)
    val desc = view.contentDescription?.toString()
    var kind = InstaBottomBarMatcher.classifyTab(resName, desc)

    // 从直接子节点继续尝试
    if (kind == BottomTabKind.OTHER && view is ViewGroup) {
      for (index in 0 until view.childCount) {
        val child = view.getChildAt(index) ?: continue
        val childKind = InstaBottomBarMatcher.classifyTab(
            entryNameOf(child),
            child.contentDescription?.toString()
        )
        if (childKind != BottomTabKind.OTHER) {
          kind = childKind
          break
        }
      }
    }
    val result = kind
    // An OTHER result falls back to the kind tagged by an earlier successful pass, so a tab
    // classified once keeps that kind even when later passes find no matching name or description;
    // only non-OTHER results are ever stored.
    if (result == BottomTabKind.OTHER) {
      // 回溯上次缓存 Tag（本次判定失败时沿用上一次分类）
      return when (val t = view.getTag(TAG_CLASSIFIED_KIND)) {
        is BottomTabKind -> t
        else -> result
      }
    }
    // A failing setTag is swallowed so classification still returns its result.
    runCatching { view.setTag(TAG_CLASSIFIED_KIND, result) }
    return result
  }

  /**
   * 将配置结果应用到已定位的 TabBar ViewGroup。
   * 被隐藏的 Tab 若正处于选中状态（或仍停留在 Reels 界面），自动切回首页。
   */
  private fun applyToTabBar(activity: Activity, tabBar: ViewGroup, config: ModuleConfig) {
    // 首页 Tab 引用（供切回首页时点击使用）
    var homeTabView: View? = null
    // Read before anything is hidden, so it reflects the selection as it stood before this pass.
    val selectedKind = getSelectedTabKind(activity)

    // 首轮：分类所有 Tab
    val tabKindSnapshot = ArrayList<BottomTabKind>(tabBar.childCount)
    // Every child is classified before any is changed, with kinds stored by child index; if
    // several children classify as HOME, the last one becomes homeTabView.
    for (index in 0 until tabBar.childCount) {
      val child = tabBar.getChildAt(index) ?: continue
      val kind = classifyTabView(child)
      tabKindSnapshot.add(kind)
      if (kind == BottomTabKind.HOME) homeTabView = child
    }

    var pendingHomeKick = false
    var topologyChanged = false

    // 第二轮：隐藏需屏蔽的 Tab，恢复此前由本类隐藏、现已无需隐藏的 Tab
    for (index in 0 until tabBar.childCount) {
      val view = tabBar.getChildAt(index) ?: continue
      val kind = tabKindSnapshot.getOrElse(index) { BottomTabKind.OTHER }
      // Only views carrying this tag are ever restored below, so an allowed tab that the guard
      // never hid is left as it is.
      val hiddenByGuard = view.getTag(TAG_HIDDEN_BY_GUARD) == true
      if (InstaBottomBarMatcher.shouldHideTab(kind, config)) {
        // 记录是否需要切回首页
        if (view.isSelected || selectedKind == kind) {
          pendingHomeKick = true
        } else if (kind == BottomTabKind.REELS && isCurrentlyOnReelsSurface?.invoke() == true) {
          pendingHomeKick = true
        }

        if (view.visibility != View.GONE) {
          view.setTag(TAG_HIDDEN_BY_GUARD, true)
          view.visibility = View.GONE
          topologyChanged = true
        } else if (!hiddenByGuard) {
          view.setTag(TAG_HIDDEN_BY_GUARD, true)
        }
        // Clickable and enabled are cleared as well as visibility, and the restore branch turns
        // them back on only for views carrying the guard tag.
        if (view.isClickable) view.isClickable = false
        if (view.isEnabled) view.isEnabled = false
      } else if (hiddenByGuard) {
        view.setTag(TAG_HIDDEN_BY_GUARD, null)
        if (view.visibility != View.VISIBLE) {
          view.visibility = View.VISIBLE
          topologyChanged = true
        }
        if (!view.isClickable) view.isClickable = true
        if (!view.isEnabled) view.isEnabled = true
      }
    }

    if (pendingHomeKick) {
      // 优先点击首页 Tab，失败再尝试调用 MainTabController.setTab(FEED,...)
      val switchToHome = Runnable {
        try {
          // The selection is read again when the runnable runs, because a posted run may happen
          // after the host is already on home.
          if (getSelectedTabKind(activity) == BottomTabKind.HOME) return@Runnable

          val home = homeTabView
          // A click is tried only when a home view exists and is not selected; setTab(FEED, null,
          // false) on the controller follows if the click fails or the selection is still not
          // HOME.
          val clicked = home != null && !home.isSelected && triggerTabClick(home)
          if (!clicked || getSelectedTabKind(activity) != BottomTabKind.HOME) {
            invokeControllerSwitchToHome(activity)
          }

          // The cache and callback are set to HOME whichever switching path ran.
          lastObservedTabKind = BottomTabKind.HOME
          onTabSelectionChanged?.invoke(BottomTabKind.HOME)
          XLog.i("当前选中的底栏入口已被隐藏，已自动切回首页")
        } catch (t: Throwable) {
          XLog.d("切回首页 Tab 失败，尝试控制器回退: ${t.message}")
          invokeControllerSwitchToHome(activity)
        }
      }
      // 布局过程中延迟切换，避免点击被拦截
      if (tabBar.isInLayout) {
        tabBar.post(switchToHome)
      } else {
        switchToHome.run()
      }
    }

    // 可见性改变时重新布局
    if (topologyChanged) {
      // requestLayout can call back into this method through the layout listener; that second pass
      // finds every visibility already set, leaves topologyChanged false and requests nothing
      // more.
      kotlin.runCatching { tabBar.requestLayout() }
      if (config.diagnosticEnabled) {
        XLog.i("底栏状态已更新 kinds=$tabKindSnapshot hideReels=${config.hideReelsTab} hideCreate=${config.hideCreateTab}")
      }
    }
  }

  /** TabBar 可见时返回其顶边在屏幕上的 Y 坐标；否则返回 null。*/
  fun getVisibleBottomNavTopOnScreen(): Int? {
    val barRef = cachedTabBarRef ?: return null
    val bar = barRef.get() ?: return null
    // A detached, non-visible or zero-height bar gives null, and so does a top edge at Y 0 or less
    // through the takeIf check.
    if (!bar.isAttachedToWindow || bar.visibility != View.VISIBLE || bar.height <= 0) return null
    return kotlin.runCatching {
      val loc = IntArray(2)
      bar.getLocationOnScreen(loc)
      loc[1].takeIf { it > 0 }
    }.getOrNull()
  }

  /** TabBar 背景为不透明浅色时返回 true；无法判断时返回 null。*/
  fun isTabBarOpaqueLight(): Boolean? {
    val bar = cachedTabBarRef?.get()?.takeIf { it.isAttachedToWindow } ?: return null
    return kotlin.runCatching {
      // Only a plain ColorDrawable background is judged, and an alpha below 160 is treated as
      // unknown. Luma uses weights 0.299, 0.587 and 0.114 on 0–255 channels against a 0.45
      // threshold: white gives 1.0 (light), while gray 100,100,100 gives about 0.39 (not light).
      val color = (bar.background as? ColorDrawable)?.color ?: return null
      if (Color.alpha(color) < 160) return null
      (Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114) / 255.0 >= 0.45
    }.getOrNull()
  }

  /**
   * 动态推断 IgTab 枚举类：
   * 1) 扫描 Activity 字段 declared 类型是否为枚举；
   * 2) 扫描单参方法的参数类型是否为枚举；
   * 3) 枚举名集合同时包含 FEED、CLIPS、SEARCH ⇒ 命中。
   */
  private fun discoverIgTabEnum(activityClass: Class<*>): Class<*>? {
    // LinkedHashSet drops duplicates and keeps insertion order, so field types are tried before
    // method parameter types and the first qualifying enum wins.
    val candidates = LinkedHashSet<Class<*>>()
    activityClass.declaredFields.forEach { field ->
      if (field.type.isEnum) {
        candidates.add(field.type)
      }
    }
    activityClass.declaredMethods.forEach { m ->
      if (m.parameterTypes.size == 1 && m.parameterTypes[0].isEnum) {
        candidates.add(m.parameterTypes[0])
      }
    }
    return candidates.asSequence().firstOrNull { cls ->
      val names = cls.enumConstants?.mapNotNull { (it as? Enum<*>)?.name }.orEmpty().toSet()
      // All three names must be present, and extra constants do not matter.
      names.containsAll(listOf("FEED", "CLIPS", "SEARCH"))
    }
  }

  /**
   * 动态识别 MainTabController：
   * - 候选类型来自 Activity 的字段类型或无参实例方法的返回类型；
   * - 控制器方法中有三参签名 (IgTab, IgTab, int) -> void 即命中（取最后一个）；
   * - 获取"当前选中 Tab"方法返回 IgTab、参数为空；
   * - 切换 Tab 方法 (IgTab, String, boolean) -> void。
   */
  private fun discoverMainTabController(activityClass: Class<*>, igTabClass: Class<*>): DiscoveredTabController? {
    // 收集候选对象：字段类型 or 方法返回类型（去除枚举/原生等）
    val candidates = linkedMapOf<Class<*>, Pair<Field?, Method?>>()

    activityClass.declaredFields.forEach { f ->
      val ft = f.type
      // Primitives, enums, and types whose names start with java. or android. are skipped, leaving
      // app-defined types as candidates.
      if (!ft.isPrimitive && !ft.isEnum && !ft.name.startsWith("java.") && !ft.name.startsWith("android.")) {
        // putIfAbsent keeps the first field declared for each type.
        candidates.putIfAbsent(ft, Pair(f, null))
      }
    }
    activityClass.declaredMethods.forEach { m ->
      if (m.parameterTypes.isEmpty() && !Modifier.isStatic(m.modifiers)) {
        val rt = m.returnType
        if (!rt.isPrimitive && !rt.isEnum && !rt.name.startsWith("java.") && !rt.name.startsWith("android.")) {
          // A getter returning a type already seen as a field is merged into that entry; a later
          // getter of the same type replaces an earlier one.
          val prevField = candidates[rt]?.first
          candidates[rt] = Pair(prevField, m)
        }
      }
    }

    // Candidates are scanned in insertion order, and the first class with a change method is
    // returned even if its getter or setter is missing.
    for ((controllerClass, presence) in candidates) {
      var onTabChangedMethod: Method? = null
      var getCurrentTabMethod: Method? = null
      var setTabMethod: Method? = null

      for (m in controllerClass.declaredMethods) {
        val mod = m.modifiers
        // Static, abstract, synthetic and bridge methods are skipped.
        if (Modifier.isStatic(mod) || Modifier.isAbstract(mod) || m.isSynthetic || m.isBridge) continue
        val pts = m.parameterTypes
        // The change signature accepts int or Integer as its third parameter. If several methods
        // match, the last one in declaredMethods order is kept, while the getter and setter keep
        // the first match.
        when {
          // onTabChanged: void (IgTab, IgTab, int)
          pts.size == 3 &&
              pts[0] == igTabClass &&
              pts[1] == igTabClass &&
              (pts[2] == Int::class.javaObjectType || pts[2] == Int::class.javaPrimitiveType) &&
              m.returnType == Void.TYPE -> onTabChangedMethod = m

          // getCurrentTab: IgTab ()
          pts.isEmpty() && m.returnType == igTabClass && Modifier.isPublic(mod) -> {
            if (getCurrentTabMethod == null) getCurrentTabMethod = m
          }

          // setTab: void (IgTab, String, boolean)
          pts.size == 3 &&
              pts[0] == igTabClass &&
              pts[1] == String::class.java &&
              pts[2] == java.lang.Boolean.TYPE &&
              m.returnType == Void.TYPE &&
              Modifier.isPublic(mod) -> {
            if (setTabMethod == null) setTabMethod = m
          }
        }
      }

      if (onTabChangedMethod != null) {
        return DiscoveredTabController(
            controllerClass = controllerClass,
            fieldOnActivity = presence.first,
            getterOnActivity = presence.second,
            onTabChangedMethod = onTabChangedMethod,
            getCurrentTabMethod = getCurrentTabMethod,
            setTabMethod = setTabMethod
        )
      }
    }
    return null
  }

  /**
   * Only onTabChangedMethod is required. Each candidate entry is built from a field or a getter,
   * so at least one of fieldOnActivity and getterOnActivity is non-null.
   */
  data class DiscoveredTabController(
      val controllerClass: Class<*>,
      val fieldOnActivity: Field?,
      val getterOnActivity: Method?,
      val onTabChangedMethod: Method,
      val getCurrentTabMethod: Method?,
      val setTabMethod: Method?,
  )

  private fun entryNameOf(view: View): String? {
    /**
     * Views without an id give null, and ids whose entry name cannot be resolved also give null
     * because getResourceEntryName throws.
     */
    if (view.id == View.NO_ID) return null
    return kotlin.runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()
  }

  /**
   * 在 decorView 树里递归查找符合条件的底栏容器（最大深度 14）。
   * 容器通过 [InstaBottomBarMatcher.isBottomBarContainerId] 判断，且至少含 2 个子节点。
   */
  private fun findTabBarInTree(root: ViewGroup, depth: Int): ViewGroup? {
    // The search is depth-first in pre-order, starting at depth 0 from the decor view. A matching
    // ancestor is returned before its descendants, and the first matching subtree in child order
    // wins.
    if (depth > HookAnchors.MAX_TREE_DEPTH) return null
    val rootId = entryNameOf(root)
    // A matching container with fewer than two children is passed over, and its children are
    // searched instead.
    if (InstaBottomBarMatcher.isBottomBarContainerId(rootId) && root.childCount >= 2) {
      return root
    }
    // 向下递归（仅访问 ViewGroup 子节点）
    for (index in 0 until root.childCount) {
      val child = root.getChildAt(index) ?: continue
      if (child is ViewGroup) {
        findTabBarInTree(child, depth + 1)?.let { return it }
      }
    }
    return null
  }

  /** 为主界面 Activity 定位底栏、挂接布局监听并应用隐藏配置。*/
  fun syncForActivity(activity: Activity?) {
    activity ?: return
    if (activity.isDestroyed || activity.isFinishing) return
    // Only activities that are not destroyed or finishing and whose class name passes the
    // main-host check are handled.
    if (!InstaFeedMatcher.isMainHostActivityName(activity.javaClass.name)) return

    // The activity is cached even when no bar is found, so syncTracked can retry later. A new
    // activity drops the previous one's bar, which may still be attached.
    if (cachedActivityRef?.get() !== activity) cachedTabBarRef = null
    cachedActivityRef = WeakReference(activity)

    // 定位 TabBar（优先用缓存，失败时 decorView 重新搜索）
    val bar = resolveTabBar(activity) ?: return
    attachGuardListenerIfNeeded(bar)
    // HostBridgeClient.config is read on every apply, so each pass uses the configuration current
    // at that moment.
    applyToTabBar(activity, bar, HostBridgeClient.config)
  }

  /** 直接复用上次缓存的 TabBar，失效时重新定位。*/
  fun syncTracked() {
    val activity = cachedActivityRef?.get()
    val bar = cachedTabBarRef?.get()
    // The fast path needs a live activity and an attached cached bar; otherwise syncForActivity
    // re-resolves the bar, and it returns at once when the activity reference has been cleared.
    if (activity != null && !activity.isDestroyed && !activity.isFinishing && bar != null && bar.isAttachedToWindow) {
      applyToTabBar(activity, bar, HostBridgeClient.config)
      return
    }
    syncForActivity(activity)
  }

  private fun resolveTabBar(activity: Activity): ViewGroup? {
    val cachedA = cachedActivityRef?.get()
    val cachedBar = cachedTabBarRef?.get()
    // The cache counts only for the same activity instance with a still-attached bar; a detached
    // bar forces a fresh search of the tree.
    if (cachedA === activity && cachedBar != null && cachedBar.isAttachedToWindow) {
      return cachedBar
    }
    // A missing window, or a decor view that is not a ViewGroup, gives null.
    val decor = kotlin.runCatching { activity.window?.decorView as? ViewGroup }.getOrNull() ?: return null

    val found = findTabBarInTree(decor, 0) ?: return null
    cachedActivityRef = WeakReference(activity)
    cachedTabBarRef = WeakReference(found)
    return found
  }

  /** 布局变化时立即重新应用 Tab 可见性（每个底栏只挂一次）。*/
  private fun attachGuardListenerIfNeeded(bar: ViewGroup) {
    // The flag lives on the bar view itself, so a new bar instance gets its own listener while the
    // same instance never gets a second one.
    if (bar.getTag(TAG_LISTENER_ATTACHED) == true) return
    runCatching {
      bar.setTag(TAG_LISTENER_ATTACHED, true)
      bar.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
        val view = v as? ViewGroup ?: return@addOnLayoutChangeListener
        val activity = cachedActivityRef?.get() ?: return@addOnLayoutChangeListener
        applyToTabBar(activity, view, HostBridgeClient.config)
      }
    }
  }

  fun getSelectedTabKind(activity: Activity? = null): BottomTabKind? {
    // 1) 优先：直接从 IG 主 Tab 控制器读取当前 Tab
    val act = activity ?: cachedActivityRef?.get()
    if (act != null) {
      // When no activity is passed, the cached one is used, and a controller result wins over the
      // view-based checks.
      readCurrentTabFromController(act)?.let { return it }
    }

    // 2) 其次：从底栏视图选中态识别
    val bar = cachedTabBarRef?.get()?.takeIf { it.isAttachedToWindow } ?: act?.let { resolveTabBar(it) }
    if (bar != null) {
      for (index in 0 until bar.childCount) {
        val view = bar.getChildAt(index) ?: continue
        // The first selected child with a non-OTHER kind wins; classifying it also refreshes that
        // child's stored kind tag.
        if (view.isSelected) {
          val kind = classifyTabView(view)
          if (kind != BottomTabKind.OTHER) return kind
        }
      }
    }

    // 3) 最后：返回最近一次观察到的缓存值
    return lastObservedTabKind
  }

  /** 先触发自身点击，失败时向直接可点击子节点回退，最后再直接 performClick。*/
  private fun triggerTabClick(view: View): Boolean {
    // The result is true only when some performClick call reports that a listener handled the
    // click.
    if (view.hasOnClickListeners() && view.performClick()) return true
    if (view is ViewGroup) {
      for (index in 0 until view.childCount) {
        val child = view.getChildAt(index) ?: continue
        // Only visible children that have click listeners are tried, in child order.
        if (child.visibility == View.VISIBLE &&
            child.hasOnClickListeners() &&
            child.performClick()) {
          return true
        }
      }
    }
    return view.performClick()
  }

  // ===== 控制器读写解析 =====

  private fun resolveControllerInstance(activity: Activity): Any? {
    // 1) Activity 字段命中已知控制器类
    kotlin.runCatching {
      // A return inside these inline runCatching lambdas exits the whole function. If the field
      // step throws or reads null, the getter is tried, and whatever the getter returns, null
      // included, is returned.
      controllerFieldOnActivity?.let { f ->
        f.isAccessible = true
        f.get(activity)?.let { return it }
      }
    }

    // 2) Activity 方法 getter（无参 → 返回已知控制器类）
    kotlin.runCatching {
      controllerGetterOnActivity?.let { m ->
        m.isAccessible = true
        return m.invoke(activity)
      }
    }

    return null
  }

  private fun readCurrentTabFromController(activity: Activity): BottomTabKind? {
    // Null unless install found a current-tab getter and a controller instance is available.
    // Non-enum results and OTHER kinds also give null, so callers fall back to the bar.
    val getter = controllerGetCurrentTabMethod ?: return null
    val controller = resolveControllerInstance(activity) ?: return null
    return kotlin.runCatching {
      getter.isAccessible = true
      val current = getter.invoke(controller) as? Enum<*> ?: return null
      // Only the enum constant's name is classified, as in the hooked change method.
      InstaBottomBarMatcher.classifyTab(null, null, current.name).takeIf { it != BottomTabKind.OTHER }
    }.getOrNull()
  }

  private fun invokeControllerSwitchToHome(activity: Activity): Boolean {
    val setter = controllerSetTabMethod ?: return false
    val feedConst = igTabFeedConst ?: return false
    val controller = resolveControllerInstance(activity) ?: return false
    return kotlin.runCatching {
      setter.isAccessible = true
      // The setter is called as (FEED constant, null string, false), and the method reports true
      // whenever the call does not throw, whatever selection results.
      setter.invoke(controller, feedConst, null, false)
      true
    }.getOrElse { false }
  }
}
