package com.jalrevio.core.common

import androidx.lifecycle.ViewModel

/** Base of the screens' ViewModels; each screen's fragment hands its own from setupViewModel. */
abstract class BaseViewModel : ViewModel()
