package com.zalnoro.dfcm.paginator.data.jdbc;

import org.springframework.jdbc.core.BeanPropertyRowMapper;

/**
 * Maps each row to a new instance of the entity class, matching columns to properties by name.
 */
@SuppressWarnings("unchecked")
public class EntityRowMapper extends BeanPropertyRowMapper {

	public EntityRowMapper(Class entityClass) {
		super(entityClass);
	}
}
