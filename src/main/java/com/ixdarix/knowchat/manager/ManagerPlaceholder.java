package com.ixdarix.knowchat.manager;

/**
 * Empty package-private class with no fields or methods.
 */
class ManagerPlaceholder {}
