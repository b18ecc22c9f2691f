package com.welrenia.android.advice.web;

/**
 * Indique une erreur lors de la récupération d'un ou plusieurs conseils
 */
public class NoAdviceFoundException extends Exception {}
