// Stand-in for React Native's ViewManager (the host's bridge); this package creates none.
package com.facebook.react.uimanager

abstract class ViewManager<T, C>
