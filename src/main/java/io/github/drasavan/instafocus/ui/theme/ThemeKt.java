/*
 * Chooses the app's color scheme and wraps content in it through w0_2.a. By default it follows the
 * system night mode and tries dynamic colors. On API 34 and above, dynamic colors come from the
 * system color resources. On API 31 to 33 they come from the object g1_2.i builds from the
 * context. Below API 31, or when dynamicColor is false, one of the two fixed schemes below is
 * used. The method keeps a bitmask of which arguments changed, so it can skip its body when
 * nothing changed. It registers itself with the composer's scope so that it can run again with the
 * same arguments.
 */
package io.github.drasavan.instafocus.ui.theme;

import D1.e_2;

import E.a0_2;
import E.b0_2;
import E.d0_2;
import E.g1_2;
import E.j2;
import E.w0_2;

import E1.k_2;

import H.d_2;
import H.m_2;
import H.q_2;
import H.v0_2;

import a0.L_2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import r1.l_2;

import s0.S_2;

public final class ThemeKt {

    /**
     * Fixed light scheme, used when dynamic colors are off or the device is below API 31. The
     * numbers are ARGB colors passed straight to d0_2.f.
     */
    private static final b0_2 InstaLightColors = d0_2.f(L_2.d(4290852203L), L_2.d(4294967295L), L_2.d(4294958312L), L_2.d(4282254620L), 0, L_2.d(4285683039L), L_2.d(4294967295L), L_2.d(4294892006L), L_2.d(4280947997L), L_2.d(4284565384L), L_2.d(4294967295L), 0, 0, L_2.d(4294638332L), L_2.d(4279901216L), L_2.d(4294638332L), L_2.d(4279901216L), 0, L_2.d(4283784296L), 0, 0, 0, L_2.d(4286416016L), L_2.d(4292007646L), 0, 0, L_2.d(4293783282L), L_2.d(4293388782L), L_2.d(4292928232L), L_2.d(4294178039L), L_2.d(4294967295L), 0, 872028176, 8);
    /**
     * Fixed dark counterpart, built with d0_2.c, as the dark dynamic branches also use.
     */
    private static final b0_2 InstaDarkColors = d0_2.c(L_2.d(4294222270L), L_2.d(4282517536L), L_2.d(4284095030L), L_2.d(4294957542L), 0, L_2.d(4292918985L), L_2.d(4282263087L), L_2.d(4283314749L), L_2.d(4294957542L), L_2.d(4291737840L), L_2.d(4281212490L), 0, 0, L_2.d(4279111700L), L_2.d(4293322988L), L_2.d(4279111700L), L_2.d(4293322988L), 0, L_2.d(4288587442L), 0, 0, 0, L_2.d(4294948011L), L_2.d(4285071365L), L_2.d(4283637281L), L_2.d(4294957782L), L_2.d(4282731866L), L_2.d(4281086782L), 0, 0, L_2.d(4279901733L), L_2.d(4280428336L), L_2.d(4281086525L), L_2.d(4279572510L), L_2.d(4278782734L), 0, 809113616, 8);

    /**
     * changed holds per-argument state bits: darkTheme uses mask 6, dynamicColor mask 48, and
     * content mask 384. Bit 0 is separate. In defaults, bit 1 means darkTheme was omitted, bit 2
     * dynamicColor and bit 4 content.
     */
    public static final void InstaFocusTheme(boolean darkTheme, boolean dynamicColor, e_2 content, m_2 composer, int changed, int defaults) {
        int dirty;
        b0_2 colorScheme;
        k_2.e(content, "content");
        q_2 composerImpl = (q_2) composer;
        composerImpl.V(1448290753);
        if ((changed & 6) == 0) {
            // When darkTheme is defaulted, the bit pair is set to 2 ("unchanged") without asking
            // the composer, since the value is computed below. Otherwise 4 or 2 records whether g
            // reports a change.
            dirty = (((defaults & 1) == 0 && composerImpl.g(darkTheme)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composerImpl.g(dynamicColor) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.h(content) ? 256 : 128;
        }
        // Mask 147 keeps bit 0 and the low bit of each pair. The result is 146 (2 + 16 + 128) only
        // when all three arguments are unchanged and bit 0 is clear. Even then the body is skipped
        // only if B() also allows it.
        if ((dirty & 147) == 146 && composerImpl.B()) {
            composerImpl.P();
        } else {
            composerImpl.R();
            // Defaults are filled in only when bit 0 of changed is clear or z() is true. In the
            // other branch the passed values are used as they are.
            if ((changed & 1) == 0 || composerImpl.z()) {
                // Defaults: follow the system night mode and enable dynamic colors
                if ((defaults & 1) != 0) {
                    // Bits 0x30 of uiMode are the night-mode field, and 0x20 means night, so
                    // darkTheme follows the system setting.
                    darkTheme = (((Configuration) composerImpl.k(S_2.a)).uiMode & 48) == 32;
                    // -15 is ~14, which clears bits 1 to 3. The darkTheme state bits are dropped
                    // because the value was derived here, not passed in.
                    dirty &= -15;
                }
                if ((defaults & 2) != 0) {
                    dynamicColor = true;
                }
            } else {
                composerImpl.P();
                if ((defaults & 1) != 0) {
                    dirty &= -15;
                }
            }
            composerImpl.q();
            Context context = (Context) composerImpl.k(S_2.b);
            // Dynamic colors need API 31. If dynamicColor is true on an older device, it quietly
            // falls back to the fixed schemes.
            if (dynamicColor) {
                if (Build.VERSION.SDK_INT >= 31) {
                    if (darkTheme) {
                        // API 34 and above read the system color resources one by one. The zero
                        // arguments leave those slots to the scheme builder.
                        if (Build.VERSION.SDK_INT >= 34) {
                            colorScheme = d0_2.c(a0_2.a.a(context, android.R.color.system_primary_dark), a0_2.a.a(context, android.R.color.system_on_primary_dark), a0_2.a.a(context, android.R.color.system_primary_container_dark), a0_2.a.a(context, android.R.color.system_on_primary_container_dark), a0_2.a.a(context, android.R.color.system_primary_light), a0_2.a.a(context, android.R.color.system_secondary_dark), a0_2.a.a(context, android.R.color.system_on_secondary_dark), a0_2.a.a(context, android.R.color.system_secondary_container_dark), a0_2.a.a(context, android.R.color.system_on_secondary_container_dark), a0_2.a.a(context, android.R.color.system_tertiary_dark), a0_2.a.a(context, android.R.color.system_on_tertiary_dark), a0_2.a.a(context, android.R.color.system_tertiary_container_dark), a0_2.a.a(context, android.R.color.system_on_tertiary_container_dark), a0_2.a.a(context, android.R.color.system_background_dark), a0_2.a.a(context, android.R.color.system_on_background_dark), a0_2.a.a(context, android.R.color.system_surface_dark), a0_2.a.a(context, android.R.color.system_on_surface_dark), a0_2.a.a(context, android.R.color.system_surface_variant_dark), a0_2.a.a(context, android.R.color.system_on_surface_variant_dark), a0_2.a.a(context, android.R.color.system_primary_dark), a0_2.a.a(context, android.R.color.system_surface_light), a0_2.a.a(context, android.R.color.system_on_surface_light), 0L, 0L, 0L, 0L, a0_2.a.a(context, android.R.color.system_outline_dark), a0_2.a.a(context, android.R.color.system_outline_variant_dark), 0L, a0_2.a.a(context, android.R.color.system_surface_bright_dark), a0_2.a.a(context, android.R.color.system_surface_container_dark), a0_2.a.a(context, android.R.color.system_surface_container_high_dark), a0_2.a.a(context, android.R.color.system_surface_container_highest_dark), a0_2.a.a(context, android.R.color.system_surface_container_low_dark), a0_2.a.a(context, android.R.color.system_surface_container_lowest_dark), a0_2.a.a(context, android.R.color.system_surface_dim_dark), 331350016, 0);
                        } else {
                            // On API 31 to 33, the colors are taken from fields of the object
                            // g1_2.i returns for this context.
                            j2 palette = g1_2.i(context);
                            colorScheme = d0_2.c(palette.x, palette.A, palette.z, palette.w, palette.y, palette.E, palette.H, palette.G, palette.D, palette.L, palette.O, palette.N, palette.K, palette.s, palette.g, palette.s, palette.g, palette.l, palette.i, palette.x, palette.g, palette.o, 0L, 0L, 0L, 0L, palette.j, palette.l, palette.u, palette.m, palette.q, palette.p, palette.n, palette.r, palette.t, palette.s, 62914560, 0);
                        }
                    } else if (Build.VERSION.SDK_INT >= 34) {
                        colorScheme = d0_2.f(a0_2.a.a(context, android.R.color.system_primary_light), a0_2.a.a(context, android.R.color.system_on_primary_light), a0_2.a.a(context, android.R.color.system_primary_container_light), a0_2.a.a(context, android.R.color.system_on_primary_container_light), a0_2.a.a(context, android.R.color.system_primary_dark), a0_2.a.a(context, android.R.color.system_secondary_light), a0_2.a.a(context, android.R.color.system_on_secondary_light), a0_2.a.a(context, android.R.color.system_secondary_container_light), a0_2.a.a(context, android.R.color.system_on_secondary_container_light), a0_2.a.a(context, android.R.color.system_tertiary_light), a0_2.a.a(context, android.R.color.system_on_tertiary_light), a0_2.a.a(context, android.R.color.system_tertiary_container_light), a0_2.a.a(context, android.R.color.system_on_tertiary_container_light), a0_2.a.a(context, android.R.color.system_background_light), a0_2.a.a(context, android.R.color.system_on_background_light), a0_2.a.a(context, android.R.color.system_surface_light), a0_2.a.a(context, android.R.color.system_on_surface_light), a0_2.a.a(context, android.R.color.system_surface_variant_light), a0_2.a.a(context, android.R.color.system_on_surface_variant_light), a0_2.a.a(context, android.R.color.system_primary_light), a0_2.a.a(context, android.R.color.system_surface_dark), a0_2.a.a(context, android.R.color.system_on_surface_dark), a0_2.a.a(context, android.R.color.system_outline_light), a0_2.a.a(context, android.R.color.system_outline_variant_light), 0L, a0_2.a.a(context, android.R.color.system_surface_bright_light), a0_2.a.a(context, android.R.color.system_surface_container_light), a0_2.a.a(context, android.R.color.system_surface_container_high_light), a0_2.a.a(context, android.R.color.system_surface_container_highest_light), a0_2.a.a(context, android.R.color.system_surface_container_low_light), a0_2.a.a(context, android.R.color.system_surface_container_lowest_light), a0_2.a.a(context, android.R.color.system_surface_dim_light), 331350016, 0);
                    } else {
                        j2 palette = g1_2.i(context);
                        colorScheme = d0_2.f(palette.y, palette.v, palette.w, palette.B, palette.x, palette.F, palette.C, palette.D, palette.I, palette.M, palette.J, palette.K, palette.P, palette.b, palette.r, palette.b, palette.r, palette.g, palette.l, palette.y, palette.o, palette.d, palette.k, palette.i, palette.u, palette.b, palette.e, palette.f, palette.g, palette.c, palette.a, palette.h, 62914560, 0);
                    }
                } else {
                    colorScheme = darkTheme ? InstaDarkColors : InstaLightColors;
                }
            } else {
                colorScheme = darkTheme ? InstaDarkColors : InstaLightColors;
            }
            // Content's state bits (7 to 9) are shifted by 3 into bits 10 to 12, mask 7168, which
            // is where w0_2.a expects them for its fourth argument.
            w0_2.a(colorScheme, null, null, content, composerImpl, (dirty << 3) & 7168);
        }
        // A scope exists only when this call can be rerun. The lambda replays the call with the
        // same arguments and defaults.
        v0_2 scope = composerImpl.t();
        if (scope != null) {
            // The lambda needs effectively final copies because darkTheme and dynamicColor may
            // have been reassigned above.
            boolean finalDarkTheme = darkTheme;
            boolean finalDynamicColor = dynamicColor;
            scope.d = (nextComposer, nextChanged) -> {
                // Bit 0 is forced on for the replay before d_2.S adjusts the mask. The defaults
                // are passed through as they are.
                int updatedChanged = d_2.S(changed | 1);
                ThemeKt.InstaFocusTheme(finalDarkTheme, finalDynamicColor, content, (m_2) nextComposer, updatedChanged, defaults);
                return l_2.a;
            };
        }
    }
}
