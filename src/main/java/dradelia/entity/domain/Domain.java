package dradelia.entity.domain;

/**
 * A named domain of values; its type says which kind it is.
 */
public class Domain {

	/**
	 * Name and type both start null.
	 */
	private String name;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
