/*
 * Gson model for an appointment configuration reply. Each @SerializedName ties a field to the JSON
 * key written beside it. A field can be renamed without affecting parsing, but the key string must
 * match the reply. Any list whose key is missing stays null.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppointConfigsBean {

    @SerializedName("EvaluationTypes")
    private List<EvaluationTypesBean> evaluationTypeBeans;

    /**
     * ServiceLevel entries are parsed into UnitsBean, the same item type as Units.
     */
    @SerializedName("ServiceLevel")
    private List<UnitsBean> serviceLevels;

    @SerializedName("Units")
    private List<UnitsBean> units;

    @SerializedName("Skill")
    private List<SkillBean> skill;

    @SerializedName("Skill_Configs")
    private List<SkillConfigsBean> skillConfigs;

    /**
     * Items under songerConfigSkillInfo are read as DiscountBean.
     */
    @SerializedName("songerConfigSkillInfo")
    private List<DiscountBean> discountBeans;

    public List<EvaluationTypesBean> getEvaluationTypeBeans() {
        return evaluationTypeBeans;
    }

    public List<UnitsBean> getServiceLevels() {
        return serviceLevels;
    }

    public void setServiceLevels(List<UnitsBean> serviceLevels) {
        this.serviceLevels = serviceLevels;
    }

    public void setEvaluationTypeBeans(List<EvaluationTypesBean> evaluationTypeBeans) {
        this.evaluationTypeBeans = evaluationTypeBeans;
    }

    public List<UnitsBean> getUnits() {
        return units;
    }

    public void setUnits(List<UnitsBean> units) {
        this.units = units;
    }



    public List<SkillBean> getSkill() {
        return skill;
    }

    public void setSkill(List<SkillBean> skill) {
        this.skill = skill;
    }

    public List<SkillConfigsBean> getSkillConfigs() {
        return skillConfigs;
    }

    public void setSkillConfigs(List<SkillConfigsBean> skillConfigs) {
        this.skillConfigs = skillConfigs;
    }

    public List<DiscountBean> getDiscountBeans() {
        return discountBeans;
    }

    public void setDiscountBeans(List<DiscountBean> discountBeans) {
        this.discountBeans = discountBeans;
    }
}
