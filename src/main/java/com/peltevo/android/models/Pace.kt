/*
 * Declares three named pace levels: Calm, Hot and Over.
 */
package com.peltevo.android.models

enum class Pace { Calm, Hot, Over }
