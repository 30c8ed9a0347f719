package com.tg.live.entity;

/**
 * An entry of AppointConfigsBean; nothing reads its members.
 */
public class EvaluationTypesBean {

}
