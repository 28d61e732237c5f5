package net.allavia.easyprojects;

/**
 * Empty class used to trigger Data Binding annotation processing.
 */
public class DataBindingTriggerClass {
}
