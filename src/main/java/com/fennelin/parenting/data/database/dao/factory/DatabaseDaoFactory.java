package com.fennelin.parenting.data.database.dao.factory;

/**
 * Builds a DAO through the public constructor of the given class.
 */
public class DatabaseDaoFactory {

	private static final DatabaseDaoFactory instance = new DatabaseDaoFactory();

	private DatabaseDaoFactory() {
	}

	public static DatabaseDaoFactory newInstance() {
		return instance;
	}

	public Object createDao(Class<?> cls, Object[] args, Class<?>... paramTypes) throws Exception {
		return cls.getConstructor(paramTypes).newInstance(args);
	}
}
