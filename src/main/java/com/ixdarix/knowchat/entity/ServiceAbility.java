/*
 * Skill entry with an ID and a name, both defaulting to empty strings.
 */
package com.ixdarix.knowchat.entity;

/**
 * 服务技能
 */
public class ServiceAbility {
    public String serviceAbilityId = "";
    public String serviceAbilityName = "";
}
