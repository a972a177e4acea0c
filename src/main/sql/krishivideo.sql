-- Source of the bundled database assets/krishivideo.sqlite, which LoadingScrn restores over
-- KrishiDB when the login table can't be read. The code reads these columns by position.
PRAGMA user_version = 1;

CREATE TABLE krishi_login (username TEXT, password TEXT);
INSERT INTO krishi_login VALUES ('krishi', 'krishi');

CREATE TABLE state_mast (stateid TEXT, statename TEXT);
INSERT INTO state_mast VALUES
  ('28', 'Andhra Pradesh'),
  ('29', 'Karnataka'),
  ('36', 'Telangana');

CREATE TABLE dist_mst (statecode TEXT, dist_code TEXT, dist_name TEXT);
INSERT INTO dist_mst VALUES
  ('28', '2801', 'Guntur'),
  ('28', '2802', 'Krishna'),
  ('28', '2803', 'Kurnool'),
  ('29', '2901', 'Belagavi'),
  ('29', '2902', 'Mysuru'),
  ('29', '2903', 'Raichur'),
  ('36', '3601', 'Karimnagar'),
  ('36', '3602', 'Nalgonda'),
  ('36', '3603', 'Warangal');

-- cropcatg is the category name: the form lists the categories in its order, and category
-- position 1 to 5 stands for code 1, 4, 3, 2 and 5.
CREATE TABLE Crop_master (cropid TEXT, cropcatg TEXT, subcatgno TEXT, subcatg TEXT, cropname TEXT);
INSERT INTO Crop_master VALUES
  ('101', 'Agriculture', '1', 'Cereals', 'Paddy'),
  ('102', 'Agriculture', '1', 'Cereals', 'Maize'),
  ('103', 'Agriculture', '2', 'Commercial Crops', 'Cotton'),
  ('401', 'Animal Husbandry', '1', 'Cattle', 'Cow'),
  ('402', 'Animal Husbandry', '1', 'Cattle', 'Buffalo'),
  ('403', 'Animal Husbandry', '2', 'Small Ruminants', 'Goat'),
  ('301', 'Fisheries', '1', 'Freshwater', 'Rohu'),
  ('302', 'Fisheries', '1', 'Freshwater', 'Catla'),
  ('303', 'Fisheries', '2', 'Brackish Water', 'Shrimp'),
  ('201', 'Horticulture', '1', 'Vegetables', 'Tomato'),
  ('202', 'Horticulture', '1', 'Vegetables', 'Chilli'),
  ('203', 'Horticulture', '2', 'Fruits', 'Mango'),
  ('501', 'Poultry', '1', 'Birds', 'Broiler'),
  ('502', 'Poultry', '1', 'Birds', 'Layer'),
  ('503', 'Poultry', '1', 'Birds', 'Duck');

CREATE TABLE farmer_problem_reporting (
  farmer_name TEXT,
  farmer_mobile TEXT,
  crop_name TEXT,
  farmer_problem TEXT,
  farmer_photo1 BLOB,
  farmer_photo2 BLOB,
  farmer_photo3 BLOB,
  date TEXT,
  tab_id TEXT,
  solution_no TEXT,
  Expert_answer TEXT,
  Expert_photo_one BLOB,
  Expert_photo_two BLOB,
  Extert_photo_three BLOB,
  flag TEXT,
  video_path TEXT,
  catg_name TEXT,
  farmer_id TEXT,
  solution_url TEXT,
  stateid TEXT,
  catg_code TEXT,
  dist_code TEXT,
  block_name TEXT,
  crop_variety TEXT,
  crop_age TEXT
);
