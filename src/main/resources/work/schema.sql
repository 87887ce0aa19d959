CREATE TABLE IF NOT EXISTS dependency (work_spec_id TEXT, prerequisite_id TEXT, PRIMARY KEY(work_spec_id, prerequisite_id));
CREATE TABLE IF NOT EXISTS Preference (`key` TEXT NOT NULL PRIMARY KEY, long_value INTEGER);
